/*
 * Covers the student passenger screens. The list screen TrainAddModifyStudentActivity opens the
 * add form and returns the students checked in it. The form TrainAddEditStudentActivity fills its
 * choice rows from picker results and posts /addTrainPassengers. The helper pick replaces running
 * each picker: it clicks a row, checks which picker class was started for result, and hands back a
 * prepared intent with result code 901. The list tests pass a selectCommon list of students
 * already chosen and read the same extra back from the result under code 903.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.train.bean.passengerList;
import com.garvemex.app.testing.Backend;
import com.google.gson.Gson;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainAddEditStudentActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The cached session id is set before any screen is built.
        SaveData.cacheJsessionId(app, "session-1");
    }

    /** Student tickets: a student added from the student list is saved with the picked school data. */
    @Test
    public void addedStudentIsSaved() {
        Backend.answer("/addTrainPassengers", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        TrainAddModifyStudentActivity students = Robolectric.buildActivity(TrainAddModifyStudentActivity.class,
                new Intent(app, TrainAddModifyStudentActivity.class)).setup().get();
        students.findViewById(R.id.rl_add_student).performClick();
        // The form is built from the intent the list screen started, so it gets whatever extras
        // the list screen adds.
        Intent add = shadowOf(students).getNextStartedActivity();
        TrainAddEditStudentActivity form = Robolectric.buildActivity(TrainAddEditStudentActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_pid)).setText("330102200201011234");
        ((EditText) form.findViewById(R.id.et_stu_no)).setText("2020001");
        // TrainSelectScholasticYearActivity answers through a single stuInfo extra, the same key
        // for sex, school length and year; the form tells them apart by which row opened the
        // picker.
        pick(form, R.id.tv_sex, TrainSelectScholasticYearActivity.class, new Intent().putExtra("stuInfo", "男"));
        pick(form, R.id.tv_stu_age, TrainSelectScholasticYearActivity.class, new Intent().putExtra("stuInfo", "4年制"));
        pick(form, R.id.tv_stu_year, TrainSelectScholasticYearActivity.class, new Intent().putExtra("stuInfo", "2020年"));
        // TrainSecletPlaceActivity answers the school row with school and schoolCode, but the
        // station rows with dataName and dataCode.
        pick(form, R.id.tv_school, TrainSecletPlaceActivity.class, new Intent().putExtra("school", "浙江大学").putExtra("schoolCode", "10335"));
        pick(form, R.id.tv_str_sint, TrainSecletPlaceActivity.class, new Intent().putExtra("dataName", "温州").putExtra("dataCode", "RZH"));
        pick(form, R.id.tv_end_sint, TrainSecletPlaceActivity.class, new Intent().putExtra("dataName", "杭州").putExtra("dataCode", "HZH"));

        form.findViewById(R.id.bt_submit).performClick();
        // The form finishing is the sign that the add request was answered.
        Backend.waitFor(form::isFinishing);
        RecordedRequest request = Backend.request("/addTrainPassengers");
        assertEquals("222002", Backend.field(request, "guestType"));
        assertEquals("王五", Backend.field(request, "passengerName"));
        // The picked 男 reaches the request as "1", not as the picked text.
        assertEquals("1", Backend.field(request, "sex"));
        assertEquals("10335", Backend.field(request, "schoolCode"));
        // stuAge, by contrast, carries the picked text unchanged.
        assertEquals("4年制", Backend.field(request, "stuAge"));
        // endSintCode takes the dataCode of the last station answer (HZH), not its name.
        assertEquals("HZH", Backend.field(request, "endSintCode"));
    }

    /** A student without school data is not sent. */
    @Test
    public void incompleteStudentIsNotSent() {
        // Built with no picker results, so the school, year and station rows stay empty.
        TrainAddEditStudentActivity form = Robolectric.buildActivity(TrainAddEditStudentActivity.class,
                new Intent(app, TrainAddEditStudentActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_pid)).setText("330102200201011234");
        form.findViewById(R.id.bt_submit).performClick();
        // Settling gives any request time to go out, so the null check below is not passed just by
        // being early.
        Backend.settle();
        assertNull(Backend.request("/addTrainPassengers"));
        // An unfinished form means the user can still complete the missing rows.
        assertTrue(!form.isFinishing());
    }

    /** A student checked in the list goes back to the train order when 确定 in the title bar is tapped. */
    @Test
    public void checkedStudentReturnsToTheOrder() {
        // The reply holds one student whose only paper is papersType 1 with the number the test
        // later expects as pid.
        Backend.answer("/selelctCommonpassenger", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"passengerList\":[{\"passengerName\":\"王五\",\"guestType\":\"222002\","
                + "\"papersList\":[{\"papersType\":\"1\",\"papersNo\":\"330102200201011234\"}]}]}}}");
        // as the student order opens it, with the students it has chosen so far
        Intent open = new Intent(app, TrainAddModifyStudentActivity.class)
                .putParcelableArrayListExtra("selectCommon", new ArrayList<passengerList>());
        // An empty selectCommon list means no student has been chosen yet.
        TrainAddModifyStudentActivity students = Robolectric.buildActivity(TrainAddModifyStudentActivity.class, open).setup().get();
        ListView list = students.findViewById(R.id.clv_student_list);
        // The row count reaches 1 only after the /selelctCommonpassenger reply has been handled.
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        // A freshly built row's checkbox is clicked, so the click must update the adapter's chosen
        // state, not just that view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cb_stu_check).performClick();

        students.findViewById(R.id.mt_tab_text_right).performClick();
        assertTrue(students.isFinishing());
        // The list screen finishes itself and reports 903 with the chosen students.
        assertEquals(903, shadowOf(students).getResultCode());
        ArrayList<passengerList> chosen = shadowOf(students).getResultIntent().getParcelableArrayListExtra("selectCommon");
        // The returned pid equals the reply's papersNo, so the list maps papersNo into pid.
        assertEquals("330102200201011234", chosen.get(0).getPid());
    }

    /** A student chosen before and unchecked now stays out of the order, though its row is drawn again. */
    @Test
    public void uncheckedStudentStaysOut() {
        Backend.answer("/selelctCommonpassenger", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"passengerList\":[{\"passengerName\":\"王五\",\"guestType\":\"222002\","
                + "\"papersList\":[{\"papersType\":\"1\",\"papersNo\":\"330102200201011234\"}]}]}}}");
        ArrayList<passengerList> before = new ArrayList<>();
        // The earlier choice is built with Gson straight from pid, and is matched to the reply's
        // student by that number, which is why the row starts checked.
        before.add(new Gson().fromJson("{\"passengerName\":\"王五\",\"pid\":\"330102200201011234\"}", passengerList.class));
        Intent open = new Intent(app, TrainAddModifyStudentActivity.class).putParcelableArrayListExtra("selectCommon", before);
        TrainAddModifyStudentActivity students = Robolectric.buildActivity(TrainAddModifyStudentActivity.class, open).setup().get();
        ListView list = students.findViewById(R.id.clv_student_list);
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        CheckBox box = list.getAdapter().getView(0, null, list).findViewById(R.id.cb_stu_check);
        assertTrue(box.isChecked());
        box.performClick();
        // Drawing the row again must not re-check the student from the earlier selectCommon list.
        list.getAdapter().getView(0, null, list);

        students.findViewById(R.id.mt_tab_text_right).performClick();
        ArrayList<passengerList> chosen = shadowOf(students).getResultIntent().getParcelableArrayListExtra("selectCommon");
        // The result must be empty: unchecking removed the only earlier choice.
        assertEquals(0, chosen.size());
    }

    /**
     * Clicks one choice row, asserts the picker it starts, and delivers the answer as that
     * picker's result.
     */
    private static void pick(TrainAddEditStudentActivity form, int row, Class<?> picker, Intent answer) {
        form.findViewById(row).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(form).getNextStartedActivityForResult();
        // Comparing class names makes a row wired to the wrong picker fail here, before its answer
        // is delivered.
        assertEquals(picker.getName(), opened.intent.getComponent().getClassName());
        // receiveResult delivers answer to the form as if the started picker had returned code
        // 901.
        shadowOf(form).receiveResult(opened.intent, 901, answer);
    }
}
