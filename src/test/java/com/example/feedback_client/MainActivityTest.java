package com.example.feedback_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

/** The user's feedback is shown, sent to the feedback server and then waited on for answers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void sentFeedbackIsShownPostedAndAnswersAwaited() throws Exception {
        ContentServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        EditText input = activity.findViewById(R.id.feedback_input);
        input.setText("The clock is late");
        activity.findViewById(R.id.feedback_send).performClick();
        assertEquals("The clock is late", activity.feedbackList.get(0).title);

        // The server took it: the box is cleared and the service waits for the answers.
        Intent service = null;
        for (int i = 0; i < 800 && service == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            service = shadowOf(activity).getNextStartedService();
        }
        assertEquals(GetFeedBackService.class.getName(), service.getComponent().getClassName());
        assertTrue(input.getText().toString().isEmpty());
    }
}
