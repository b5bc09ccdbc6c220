package com.zenreren.toclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simulationtraining.SimulationTrainingActivity;
import com.zenreren.aiLessonPreparatio.toc.AppHost;
import com.zenreren.aiLessonPreparatio.toc.ui.ReceiverActivity;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity;
import com.zenreren.wordtrian.wordBackRead.main.WordBackReadMainActivity;
import com.zenreren.wordtrian.wordPractice.main.WordPracticeMainActivity;
import com.zenreren.wordtrian.wordTest.main.WordTestMainActivity;
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity;
import com.zenreren.znbkxx.wrongques.list.WrongQuesListActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4 of issue 3: each module of TocNewMainActivity's grid opens its module's screen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleGridTest {
    private final AppHost host = new AppHost();

    @Test
    public void eachModuleTapOpensItsScreen() {
        LocalServer server = LocalServer.start();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ReceiverActivity.class)
                .putExtra("baseUrl", server.baseUrl()).putExtra("account", "stu001")
                .putExtra("pwd", EncryptUtil.reverseMD5("abc123")).putExtra("pwdOrg", "abc123")
                .putExtra("deviceId", "tob-device-1"));
        Intent next = host.awaitNextActivity(15000);
        assertNotNull(next);
        AppCompatActivity main = (AppCompatActivity) host.start(next);
        long end = System.currentTimeMillis() + 20000;
        while ((TocManager.courseClassStructList == null || TocManager.courseClassStructList.isEmpty())
                && System.currentTimeMillis() < end) host.settle(200);

        Class<?>[] opens = {SimulationTrainingActivity.class, WordBackReadMainActivity.class, WordPracticeMainActivity.class,
                WordTestMainActivity.class, ProEngMainActivity.class, ProEngMainActivity.class, ProEngMainActivity.class,
                EnglishTrainResourceListActivity.class, WrongQuesListActivity.class, DiagnosisStuActivity.class};
        RecyclerView grid = main.findViewById(R.id.rv_toc_module);
        assertEquals("an S1 product lists the speaking module too", opens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < opens.length; i++) {
            grid.scrollToPosition(i);
            host.settle(550);
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            assertNotNull("module " + i + " is laid out", holder);
            holder.itemView.findViewById(R.id.tv_name).performClick();
            next = host.awaitNextActivity(3000);
            String name = ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
            assertNotNull(name + " opens a screen", next);
            assertEquals(name, opens[i].getName(), next.getComponent().getClassName());
        }
    }
}
