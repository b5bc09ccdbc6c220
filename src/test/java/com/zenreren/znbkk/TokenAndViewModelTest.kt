/*
 * Exercises BaseViewModel.launch and MarkViewModel against the local server after SignIn.student.
 * The tests expect launch to take a new token before each block and leave it in CurrentUser.Token.
 * When no token comes, launch must skip the block and set errorMsg. An UnknownHostException thrown
 * by the block must become a network-disconnected message in errorMsg. Each check waits on the
 * main looper through SignIn.waitFor.
 */
package com.zenreren.znbkk

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import java.net.UnknownHostException
import localserver.AccountRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenAndViewModelTest {

    @Test
    fun launchTakesAFreshTokenBeforeEachRequest() {
        val first = SignIn.student()!!
        val viewModel = BaseViewModel(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<String>()

        viewModel.launch { seen.add(CurrentUser.Token) }
        SignIn.waitFor { seen.size == 1 }
        viewModel.launch { seen.add(CurrentUser.Token) }
        SignIn.waitFor { seen.size == 2 }

        assertEquals("stu001", AccountRoutes.userOfToken(seen[0]))
        // A token that differs from the sign-in one shows launch fetched its own. The second token
        // differing from the first shows it does so on every call.
        assertNotEquals(first, seen[0])
        assertNotEquals(seen[0], seen[1])
    }

    @Test
    fun refusedSignInSkipsTheRequestAndReportsTheError() {
        // A wrong password yields no token, so the later launch gets none either and must report
        // "Token data is null" without running its block.
        assertNull(SignIn.student(password = "wrong"))
        val viewModel = BaseViewModel(RuntimeEnvironment.getApplication())
        var ran = false

        viewModel.launch { ran = true }
        SignIn.waitFor { viewModel.errorMsg.value != null }

        assertFalse(ran)
        assertEquals("Token data is null", viewModel.errorMsg.value)
    }

    @Test
    fun requestErrorsReachErrorMsg() {
        SignIn.student()
        val viewModel = BaseViewModel(RuntimeEnvironment.getApplication())

        viewModel.launch { throw UnknownHostException("no network") }
        SignIn.waitFor { viewModel.errorMsg.value != null }

        assertEquals("网络连接已断开，请检查网络设置", viewModel.errorMsg.value)
    }

    @Test
    fun sameQuestionAnswersAreSubmittedToTheWrongQuestionService() {
        SignIn.student()
        SignIn.serviceAddresses()
        val viewModel = MarkViewModel(MarkRepo())

        // The answer arrives on the main thread, as the screen receives it.
        val observer = viewModel.submitSameQuesAnswer("{\"WrongQuesID\":\"Q1\",\"StuAnswer\":\"B\"}").test()
        // Waits for either a value or an error, so a failed request ends the wait instead of
        // timing out.
        SignIn.waitFor { observer.valueCount() + observer.errorCount() > 0 }
        val answer = observer.values()[0]

        assertEquals(200, answer.code)
        // answer.data is the key under which the server stored the submission. The stored record
        // must carry the question id and the signed-in student's id.
        val stored = SignIn.server().db.getAsJsonObject("znbkkSameQuesAnswers").getAsJsonObject(answer.data as String)
        assertEquals("Q1", stored.get("WrongQuesID").asString)
        assertEquals("stu001", stored.get("UserID").asString)
        assertTrue(answer.message.isEmpty())
    }
}
