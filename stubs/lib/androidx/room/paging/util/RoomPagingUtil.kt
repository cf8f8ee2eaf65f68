// Stand-in for androidx.room:room-paging's RoomPagingUtil (room-paging is not served here): loads one
// page of a query by LIMIT and OFFSET, and the result a page load gives once its source is
// invalidated.
package androidx.room.paging.util

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

val INVALID: LoadResult<Any, Any> = LoadResult.Invalid()

fun <Value : Any> queryDatabase(
    params: LoadParams<Int>,
    sourceQuery: RoomSQLiteQuery,
    db: RoomDatabase,
    itemCount: Int,
    cancellationSignal: CancellationSignal?,
    convertRows: (Cursor) -> List<Value>,
): LoadResult<Int, Value> {
    val key = params.key ?: 0
    val limit = if (params is LoadParams.Prepend && key < params.loadSize) key else params.loadSize
    val offset = when (params) {
        is LoadParams.Prepend -> if (key < params.loadSize) 0 else key - params.loadSize
        is LoadParams.Append -> key
        is LoadParams.Refresh -> if (key >= itemCount) maxOf(0, itemCount - params.loadSize) else key
    }
    val argCount = sourceQuery.argCount
    val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", argCount + 2)
    query.copyArgumentsFrom(sourceQuery)
    query.bindLong(argCount + 1, limit.toLong())
    query.bindLong(argCount + 2, offset.toLong())
    val data = try {
        db.query(query, cancellationSignal).use(convertRows)
    } finally {
        query.release()
    }
    val nextPosToLoad = offset + data.size
    val nextKey = if (data.isEmpty() || data.size < limit || nextPosToLoad >= itemCount) null else nextPosToLoad
    val prevKey = if (offset <= 0 || data.isEmpty()) null else offset
    return LoadResult.Page(data, prevKey, nextKey, offset, maxOf(0, itemCount - nextPosToLoad))
}
