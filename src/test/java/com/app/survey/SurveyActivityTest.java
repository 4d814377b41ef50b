package com.app.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.hooks.events.ResponseDispatcher;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ResponseDispatcher.PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void pageLoadsAndItsScriptMarksTheSurveyDone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 66), "http://127.0.0.1/survey");
        ActivityController<SurveyActivity> controller = Robolectric.buildActivity(SurveyActivity.class, intent).setup();
        ShadowWebView web = Shadows.shadowOf(controller.get().webView);
        assertEquals("http://127.0.0.1/survey", web.getLastLoadedUrl());

        SurveyActivity.JsBridge bridge = (SurveyActivity.JsBridge) web.getJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 51));
        bridge.showDescription(HexDecryptUtils.decrypt(new byte[]{}, 161));
        assertTrue(prefs().getBoolean(ResponseDispatcher.KEY_SURVEY_DONE, false));
        controller.pause();
        assertTrue(prefs().getBoolean(ResponseDispatcher.KEY_SURVEY_DONE, false));
    }

    @Test
    public void otherAnswerOrLeavingUndoneReportsNotDone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 66), "http://127.0.0.1/survey");
        ActivityController<SurveyActivity> controller = Robolectric.buildActivity(SurveyActivity.class, intent).setup();
        SurveyActivity.JsBridge bridge = (SurveyActivity.JsBridge) Shadows.shadowOf(controller.get().webView)
                .getJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 51));
        bridge.showDescription(HexDecryptUtils.decrypt(new byte[]{}, 161));
        bridge.showDescription("later");
        assertFalse(prefs().getBoolean(ResponseDispatcher.KEY_SURVEY_DONE, true));

        prefs().edit().putBoolean(ResponseDispatcher.KEY_SURVEY_DONE, true).commit();
        controller.pause();
        assertFalse(prefs().getBoolean(ResponseDispatcher.KEY_SURVEY_DONE, true));
    }

    @Test
    public void withoutUrlTheScreenCloses() {
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
