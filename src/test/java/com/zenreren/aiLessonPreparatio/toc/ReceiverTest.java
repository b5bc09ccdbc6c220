package com.zenreren.aiLessonPreparatio.toc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.simulationtraining.SimulationTrainingActivity;
import com.zenreren.znbkxx.stuanalysis.activity.DiagnosisStuActivity;
import com.zenreren.znbkxx.wrongques.list.WrongQuesListActivity;

import com.zenreren.aiLessonPreparatio.toc.ui.ReceiverActivity;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.toclibrary.main.TocNewMainActivity;
import com.zenreren.toclibrary.main.personalCenter.TocPersonCenterActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-off from the ToB app: it signs in with the given account and opens the module-grid main screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final AppHost host = new AppHost();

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

    /** The module grid: a tap on a module's name opens that module. */
    @Test
    public void gridModulesOpenTheirScreens() {
        AppCompatActivity main = (AppCompatActivity) host.start(handOff());
        host.settle(3000);
        String[][] modules = {{"提高仿真训练", SimulationTrainingActivity.class.getName()},
                {"错题练习", WrongQuesListActivity.class.getName()}, {"认知诊断", DiagnosisStuActivity.class.getName()}};
        for (String[] m : modules) {
            host.settle(600); // the grid drops a tap within 500 ms of the last one
            View name = null;
            RecyclerView grid = main.findViewById(com.zenreren.toclibrary.R.id.rv_toc_module);
            for (int i = 0; i < grid.getChildCount() && name == null; i++) {
                TextView tv = grid.getChildAt(i).findViewById(com.zenreren.toclibrary.R.id.tv_name);
                if (m[0].contentEquals(tv.getText())) name = tv;
            }
            if (name == null) { // below the screen: scroll the grid to its end
                grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
                host.settle(100);
                for (int i = 0; i < grid.getChildCount() && name == null; i++) {
                    TextView tv = grid.getChildAt(i).findViewById(com.zenreren.toclibrary.R.id.tv_name);
                    if (m[0].contentEquals(tv.getText())) name = tv;
                }
            }
            assertNotNull(m[0], name);
            name.performClick();
            assertEquals(m[1], host.awaitNextActivity(3000).getComponent().getClassName());
        }
    }
}
