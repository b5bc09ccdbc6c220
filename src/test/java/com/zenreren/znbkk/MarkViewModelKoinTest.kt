/*
 * Checks that an activity declaring its MarkViewModel through Koin's viewModel delegate gets an
 * instance of exactly that class from the application's Koin module, with no module set up by the
 * test itself.
 */
package com.zenreren.znbkk

import androidx.appcompat.app.AppCompatActivity
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkViewModelKoinTest {

    /** A screen that takes its marking view model the way the same-question screen does. */
    class MarkScreen : AppCompatActivity() {
        /**
         * The delegate is lazy: the view model is resolved on first access and the same instance
         * is returned after that, which the assertSame on two reads relies on.
         */
        val mViewModel: MarkViewModel by viewModel()
    }

    @Test
    fun screensGetOneMarkViewModelFromTheApplicationsModule() {
        val screen = Robolectric.buildActivity(MarkScreen::class.java).setup().get()

        assertSame(screen.mViewModel, screen.mViewModel)
        assertSame(MarkViewModel::class.java, screen.mViewModel.javaClass)
    }
}
