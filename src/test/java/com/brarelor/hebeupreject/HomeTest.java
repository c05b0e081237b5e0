/*
 * Checks that each of the home screen's twelve grid cells and four menu items starts its expected
 * activity. The arrays are positional: index i of screens is the activity expected from grid
 * position i, and items pairs with menuScreens in the same way. getNextStartedActivity removes the
 * intent it returns, so each assertion sees only the activity started by the click just made.
 */
package com.brarelor.hebeupreject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.brarelor.hebeupreject.activity.AboutActivity;
import com.brarelor.hebeupreject.activity.CETActivity;
import com.brarelor.hebeupreject.activity.CalendarActivity;
import com.brarelor.hebeupreject.activity.CourseTableActivity;
import com.brarelor.hebeupreject.activity.EvaluationActivity;
import com.brarelor.hebeupreject.activity.InformActivity;
import com.brarelor.hebeupreject.activity.InquiryClassActivity;
import com.brarelor.hebeupreject.activity.InquiryScoreActivity;
import com.brarelor.hebeupreject.activity.MainActivity;
import com.brarelor.hebeupreject.activity.MessageRebackActivity;
import com.brarelor.hebeupreject.activity.ReBackActivity;
import com.brarelor.hebeupreject.activity.SettingActivity;
import com.brarelor.hebeupreject.activity.StudentInfoActivity;
import com.brarelor.hebeupreject.activity.TeachingActivity;
import com.brarelor.hebeupreject.activity.TrainingPlanActivity;
import com.brarelor.hebeupreject.activity.studentServer.StudentServerActivity;
import com.brarelor.hebeupreject.activity.xuanke.XuanKeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 主界面：十二个功能格和四个菜单项各自打开对应界面。
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachEntryOpensItsScreen() {
        AppTest.login();
        MainActivity home = AppTest.start(MainActivity.class, null);
        GridView grid = (GridView) home.findViewById(R.id.id_gridView);
        Class<?>[] screens = {InquiryScoreActivity.class, CETActivity.class, TeachingActivity.class,
                EvaluationActivity.class, InquiryClassActivity.class, TrainingPlanActivity.class,
                MessageRebackActivity.class, StudentInfoActivity.class, StudentServerActivity.class,
                XuanKeActivity.class, CalendarActivity.class, InformActivity.class};
        // The grid size must equal the array length, so adding or removing a cell fails here
        // before the loop runs.
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // No view is passed; position and id are both the cell index.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        int[] items = {R.id.action_course_table, R.id.action_setting, R.id.action_re_back, R.id.action_about};
        Class<?>[] menuScreens = {CourseTableActivity.class, SettingActivity.class, ReBackActivity.class,
                AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem runs the activity's options-item handling as if the user chose the
            // item.
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(menuScreens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
