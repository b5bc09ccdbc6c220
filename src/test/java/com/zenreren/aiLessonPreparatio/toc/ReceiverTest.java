package com.zenreren.aiLessonPreparatio.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simulationtraining.SimulationTrainingActivity;
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity;
import com.zenreren.znbkxx.wrongques.list.WrongQuesListActivity;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity;
import com.zenreren.toclibrary.TocManager;
import com.zenreren.wordtrian.wordBackRead.main.WordBackReadMainActivity;
import com.zenreren.wordtrian.wordPractice.main.WordPracticeMainActivity;
import com.zenreren.wordtrian.wordTest.main.WordTestMainActivity;

import com.zenreren.aiLessonPreparatio.toc.ui.ReceiverActivity;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.toclibrary.main.TocNewMainActivity;
import com.zenreren.toclibrary.main.personalCenter.TocPersonCenterActivity;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-off from the ToB app: it signs in with the given account and opens the module-grid main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    @Rule
    public final AppHost host = new AppHost();

    private Intent handOff() {
        LocalServer server = LocalServer.start();
        Intent handOff = new Intent(RuntimeEnvironment.getApplication(), ReceiverActivity.class)
                .putExtra("baseUrl", server.baseUrl()).putExtra("account", "stu001")
                .putExtra("pwd", EncryptUtil.reverseMD5("abc123")).putExtra("pwdOrg", "abc123")
                .putExtra("deviceId", "tob-device-1");
        host.start(handOff);
        Intent next = host.awaitNextActivity(15000);
        assertNotNull("the main screen opens after the product check", next);
        assertEquals(TocNewMainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theHandOffSignsInAndTheLevelOpensThePersonalCentre() {
        Intent next = handOff();
        AppCompatActivity main = (AppCompatActivity) host.start(next);
        host.settle(3000);
        main.findViewById(com.zenreren.toclibrary.R.id.rl_level).performClick();
        next = host.awaitNextActivity(5000);
        assertEquals(TocPersonCenterActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity centre = (AppCompatActivity) host.start(next);
        assertNotNull(centre.getSupportFragmentManager().findFragmentById(com.zenreren.toclibrary.R.id.framelayout));
    }

    /** The module grid: a tap on each module's name opens that module (an S1 product lists all ten). */
    @Test
    public void gridModulesOpenTheirScreens() {
        AppCompatActivity main = (AppCompatActivity) host.start(handOff());
        long end = System.currentTimeMillis() + 20000;
        while ((TocManager.courseClassStructList == null || TocManager.courseClassStructList.isEmpty())
                && System.currentTimeMillis() < end) {
            host.settle(200); // module 9 reads the classes that the start-up chain stores
        }
        Class<?>[] opens = {SimulationTrainingActivity.class, WordBackReadMainActivity.class, WordPracticeMainActivity.class,
                WordTestMainActivity.class, ProEngMainActivity.class, ProEngMainActivity.class, ProEngMainActivity.class,
                EnglishTrainResourceListActivity.class, WrongQuesListActivity.class, DiagnosisStuActivity.class};
        RecyclerView grid = main.findViewById(com.zenreren.toclibrary.R.id.rv_toc_module);
        assertEquals(opens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < opens.length; i++) {
            grid.scrollToPosition(i);
            host.settle(550); // the grid drops a tap within 500 ms of the last one
            TextView name = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(com.zenreren.toclibrary.R.id.tv_name);
            name.performClick();
            Intent next = host.awaitNextActivity(3000);
            assertNotNull(name.getText().toString(), next);
            assertEquals(name.getText().toString(), opens[i].getName(), next.getComponent().getClassName());
        }
    }
}
