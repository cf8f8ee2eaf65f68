package io.seldezo.companion.net.responses

import app.actions.domain.PushStatus
import app.actions.domain.RemoteAction
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ActionResponseJsonTest {
    private val adapter = Moshi.Builder().build().adapter(ActionResponse::class.java)

    @Test
    fun readsAnActionListAsTheServerSendsIt() {
        val response = adapter.fromJson(
            """{"status":200,"message":"OK","errors":[],"results":[{"uuid":"a-1","type":"OPEN_FILE",
              "device":"d-1","state":"PENDING","creationDate":1700000000000,"comment":null,
              "details":{"type":"OPEN_FILE","directory":"docs","file":{"name":"f.zip","link":"http://x/f.zip"}}}]}"""
        )!!
        val action = response.results.single()
        assertEquals("a-1", action.uuid)
        assertEquals(RemoteAction.OPEN_FILE, action.type)
        assertEquals("d-1", action.deviceUuid)
        assertEquals(PushStatus.PENDING, action.state)
        assertEquals(1700000000000L, action.creationDate)
        assertEquals(RemoteAction.OPEN_FILE, action.details.type)
        assertTrue(adapter.fromJson("""{"status":200,"message":"","errors":[],"results":[]}""")!!.results.isEmpty())
    }

    @Test
    fun failsWhenARequiredFieldIsMissingOrNull() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"status":200,"message":"","results":[]}""") }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"status":200,"message":"","errors":null,"results":[]}""")
        }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"status":200,"message":"","errors":[],"results":[{"uuid":"a","type":"SHUTDOWN",
              "state":"PENDING","creationDate":1,"details":{"type":"SHUTDOWN"}}]}""")
        }
    }
}
