package com.zenreren.znbkk

import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreBaseUrlInterceptorTest {

    /** The client's own base is the paper service; a call named "wrong" goes to the wrong-question service instead. */
    @Test
    fun urlNameHeaderSendsTheCallToItsService() {
        SignIn.student()
        SignIn.serviceAddresses()
        // nothing answers at the paper service's address, so only the switch reaches the server
        val paperService = URLConstant.URL_P12
        URLConstant.URL_P12 = "http://127.0.0.1:9/"
        val answer = try {
            MarkRepo().submitSameQuesAnswer("{\"WrongQuesID\":\"Q7\",\"StuAnswer\":\"A\"}").blockingGet()
        } finally {
            URLConstant.URL_P12 = paperService
        }

        assertEquals(200, answer.code)
        val stored = SignIn.server().db.getAsJsonObject("znbkkSameQuesAnswers").getAsJsonObject(answer.data as String)
        assertEquals("Q7", stored.get("WrongQuesID").asString)
    }
}
