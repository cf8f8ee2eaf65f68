/*
 * Yields the non-null slots of the map's array in index order, skipping nulls and finishing once
 * the index passes the array's end.
 */
package util.arraymap

internal class ArrayMapIterator<T>(
    private val map: ArrayMapImpl<T>,
) : AbstractIterator<T>() {

    private var index = -1

    override fun computeNext() {
        do {
            index++
        } while (index < map.array.size && map.array[index] == null)

        if (index >= map.array.size) {
            done()
        } else {
            val item = @Suppress("UNCHECKED_CAST") (map.array[index] as T)
            setNext(item)
        }

    }

}
