/*
 * Opens FeatureExampleActivity with an extra naming one feature ("shiye" or "insurance"), fills
 * its inputs by ViewIds, clicks its buttons and compares the resulting texts. The indicator test
 * draws YYcircleindicator onto DotCanvas, which records each circle and colour, to check dot
 * positions, sizes and colours. Remaining tests check an input's caret handling and results from
 * ScreenUtil and StringUtils. Every test starts its own activity, and nothing is shared between
 * tests.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdelin.appfeature.AppResourceIds.ViewIds;
import com.evdelin.basetools.component.YYcircleindicator;
import com.evdelin.basetools.util.ScreenUtil;
import com.weltato.core.util.StringUtils;
import com.xyk408284z.xinyongkouzi.R;

import example.FeatureExampleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The feature library through the README example activity. */
@RunWith(RobolectricTestRunner.class)
public class FeatureLibraryTest {

    private static Activity start(String feature) {
        // The feature name travels in the intent extra; setup runs create, start and resume, so
        // the views are ready.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeatureExampleActivity.class);
        intent.putExtra(FeatureExampleActivity.EXTRA_FEATURE, feature);
        return Robolectric.buildActivity(FeatureExampleActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Fills wages, local average, unit rate and personal rate in that order, then clicks
     * calculate.
     */
    private static void unemployed(Activity a, String wages, String standard, String unit, String personal) {
        type(a, ViewIds.et_unemployed_wages, wages);
        type(a, ViewIds.et_unemployed_standard, standard);
        type(a, ViewIds.et_unemployed_percentage1, unit);
        type(a, ViewIds.et_unemployed_percentage2, personal);
        a.findViewById(ViewIds.btn_clac).performClick();
    }

    // Unemployment insurance: shares and total, with the base held between 60% and 300% of the local average.
    @Test
    public void shiYeComputesSharesFromCappedBase() {
        Activity a = start("shiye");
        // 20000 exceeds 300% of 5000 (15000), so the base becomes 15000; rates are percentages, so
        // 15000 × 0.5% = 75.0 and 15000 × 0.2% = 30.0, and the total is 105.00 with two decimals.
        unemployed(a, "20000", "5000", "0.5", "0.2");
        assertEquals("75.0", text(a, ViewIds.et_unemployed_money1));
        assertEquals("30.0", text(a, ViewIds.et_unemployed_money2));
        assertEquals("105.00", text(a, ViewIds.et_unemployed_money));

        // 2000 is under 60% of 5000 (3000), so the base is raised to 3000: 15.0 plus 6.0 gives
        // 21.00.
        unemployed(a, "2000", "5000", "0.5", "0.2");
        assertEquals("15.0", text(a, ViewIds.et_unemployed_money1));
        assertEquals("6.0", text(a, ViewIds.et_unemployed_money2));
        assertEquals("21.00", text(a, ViewIds.et_unemployed_money));
    }

    @Test
    public void shiYeAsksForTheFirstEmptyFieldAndFocusesItAndIgnoresNonNumbers() {
        Activity a = start("shiye");
        int[] fields = {ViewIds.et_unemployed_wages, ViewIds.et_unemployed_standard,
                ViewIds.et_unemployed_percentage1, ViewIds.et_unemployed_percentage2};
        String[] messages = {"请输入上年度月平均工资！", "请输入本地职工上年月平均工资！", "请输入单位缴存比例！", "请输入个人缴存比例！"};
        // Each click reports the first still-empty field, in form order, and focuses it; filling
        // that field moves the next click on to the following one.
        for (int i = 0; i < fields.length; i++) {
            a.findViewById(ViewIds.btn_clac).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("错误提示", shadowOf(dialog).getTitle().toString());
            assertEquals(messages[i], shadowOf(dialog).getMessage().toString());
            assertTrue(a.findViewById(fields[i]).isFocused());
            assertEquals("", text(a, ViewIds.et_unemployed_money));
            dialog.dismiss();
            type(a, fields[i], "10");
        }
        // With every field filled, a lone "." is not a number, and the total stays empty.
        type(a, ViewIds.et_unemployed_wages, ".");
        a.findViewById(ViewIds.btn_clac).performClick();
        assertEquals("", text(a, ViewIds.et_unemployed_money));
    }

    /**
     * Spinner indexes select the options before submit is clicked.
     */
    private static void insurance(Activity a, String price, int chandi, int chezuo, int disanf, int huahen) {
        type(a, ViewIds.et_autoprices, price);
        ((Spinner) a.findViewById(ViewIds.chandi_spinner)).setSelection(chandi);
        ((Spinner) a.findViewById(ViewIds.chezuo_spinner)).setSelection(chezuo);
        ((Spinner) a.findViewById(ViewIds.disanf_spinner)).setSelection(disanf);
        ((Spinner) a.findViewById(ViewIds.huahen_spinner)).setSelection(huahen);
        a.findViewById(ViewIds.btn_submit).performClick();
    }

    /**
     * Order matches the arguments that assertPremiums expects.
     */
    private static final int[] PREMIUMS = {ViewIds.tv_lose, ViewIds.tv_robbery, ViewIds.tv_autoignition,
            ViewIds.tv_disregard, ViewIds.tv_noliability, ViewIds.tv_traffic, ViewIds.tv_thirdparty,
            ViewIds.tv_scratch, ViewIds.tv_glass, ViewIds.tv_personnel};

    /**
     * Checks only as many premiums as are given, each followed by "元".
     */
    private static void assertPremiums(Activity a, String... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i] + "元", text(a, PREMIUMS[i]));
        }
    }

    // Car insurance: premiums, the coloured total, and the result panel sliding in and out.
    @Test
    public void insuranceShowsPremiumsAndSlidesResultPanel() {
        Activity a = start("insurance");
        View result = a.findViewById(ViewIds.ll_result);
        assertEquals("车险计算", text(a, ViewIds.center_text));
        assertEquals(View.GONE, result.getVisibility());

        // The ten expected premiums add up to 6049, the total checked below.
        insurance(a, "100000", 0, 0, 2, 0);
        assertPremiums(a, "1547", "550", "150", "494", "184", "950", "924", "850", "150", "250");
        TextView total = (TextView) a.findViewById(ViewIds.tv_total);
        assertEquals("保费总计：6049元", total.getText().toString());
        Spanned spanned = (Spanned) total.getText();
        // The first colour span must cover only the number, not the label before it.
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#5c96e0"), span.getForegroundColor());
        assertEquals("6049", spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        // An animation is attached when the panel slides in.
        assertTrue(result.getAnimation() != null);
        assertEquals("保费明细", text(a, ViewIds.center_text));
        View back = a.findViewById(ViewIds.back_img);
        assertEquals(View.VISIBLE, back.getVisibility());

        back.performClick();
        // The panel stays visible while the slide-out animation runs; idling the looper for a
        // second finishes it, and then the panel is GONE.
        assertEquals(View.VISIBLE, result.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, result.getVisibility());
        assertEquals("车险计算", text(a, ViewIds.center_text));
        assertEquals(View.INVISIBLE, back.getVisibility());
    }

    @Test
    public void insuranceOtherChoicesChangeTheirPremiums() {
        Activity a = start("insurance");
        // These premiums add up to 10925, the total checked below.
        insurance(a, "200000", 1, 1, 4, 3);
        assertPremiums(a, "2636", "980", "300", "853", "326", "1100", "1630", "2250", "500", "350");
        assertEquals("保费总计：10925元", text(a, ViewIds.tv_total));
    }

    @Test
    public void insuranceIgnoresNonNumericPrice() {
        Activity a = start("insurance");
        // A non-numeric price leaves the panel hidden, the fields empty and the title unchanged.
        insurance(a, "12a", 0, 0, 0, 0);
        assertEquals(View.GONE, a.findViewById(ViewIds.ll_result).getVisibility());
        assertEquals("", text(a, ViewIds.tv_lose));
        assertEquals("", text(a, ViewIds.tv_total));
        assertEquals("车险计算", text(a, ViewIds.center_text));
    }

    /** Records the circles a view draws. */
    private static class DotCanvas extends Canvas {
        /**
         * Each circle is stored as {cx, cy, radius}, with its paint colour at the same index in
         * colors.
         */
        final List<float[]> dots = new ArrayList<float[]>();
        final List<Integer> colors = new ArrayList<Integer>();

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            dots.add(new float[] {cx, cy, radius});
            colors.add(paint.getColor());
        }
    }

    private static DotCanvas draw(View view) {
        DotCanvas canvas = new DotCanvas();
        // Only circles are recorded; every other drawing call goes to the plain Canvas.
        view.draw(canvas);
        return canvas;
    }

    // The page dots (padding 8, radius 4, selected radius 6, interval 8 in the example layout).
    @Test
    public void indicatorDrawsDotsAndRecoloursCurrentPage() {
        Activity a = start("shiye");
        YYcircleindicator indicator = (YYcircleindicator) a.findViewById(R.id.example_indicator);
        // Width = 2 × padding 8, plus five dots of the selected diameter 12, plus four gaps of 8:
        // 16 + 60 + 32 = 108.
        assertEquals(16 + 5 * 12 + 4 * 8, indicator.getWidth());
        int[] colors = {R.color.shamsix_name, R.color.shamsix_phone, R.color.shamsix_code,
                R.color.shamsix_sum, R.color.shamsix_data};
        for (int page = 0; page < 5; page++) {
            indicator.setCurrentPage(page);
            DotCanvas canvas = draw(indicator);
            // Five grey dots are drawn first, then the current page's dot drawn over them.
            assertEquals(6, canvas.dots.size());
            for (int i = 0; i < 5; i++) {
                // x = padding 8 + selected radius 6 + 20 per dot (diameter 12 + interval 8), so
                // the dots sit at 14, 34, 54 and so on.
                assertEquals(14 + 20 * i, canvas.dots.get(i)[0], 0.01);
                assertEquals(4, canvas.dots.get(i)[2], 0.01);
                assertEquals(Color.parseColor("#CCCCCC"), (int) canvas.colors.get(i));
            }
            assertEquals(14 + 20 * page, canvas.dots.get(5)[0], 0.01);
            // y = padding 8 + selected radius 6 = 14.
            assertEquals(14, canvas.dots.get(5)[1], 0.01);
            assertEquals(6, canvas.dots.get(5)[2], 0.01);
            assertEquals(a.getResources().getColor(colors[page]), (int) canvas.colors.get(5));
        }
        // Page 5 lies past the five colours and still gets the last one.
        indicator.setCurrentPage(5);
        assertEquals(a.getResources().getColor(R.color.shamsix_data), (int) draw(indicator).colors.get(5));
        indicator.setPageTotalCount(7);
        // Idling lets the layout pass run, so the width reflects seven pages: 16 + 84 + 48 = 148.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(16 + 7 * 12 + 6 * 8, indicator.getWidth());
    }

    @Test
    public void lastInputEditTextKeepsCaretAtEnd() {
        Activity a = start("shiye");
        EditText input = (EditText) a.findViewById(R.id.example_input);
        input.setText("12345");
        // A single caret position is moved back to the end of the text.
        input.setSelection(2);
        assertEquals(5, input.getSelectionStart());
        assertEquals(5, input.getSelectionEnd());
        // A real range is kept as given.
        input.setSelection(1, 3);
        assertEquals(1, input.getSelectionStart());
        assertEquals(3, input.getSelectionEnd());
    }

    @Test
    public void screenAndStringUtilities() {
        Activity a = start("shiye");
        // getScreenWidth matches the default display's width.
        assertEquals(a.getWindowManager().getDefaultDisplay().getWidth(), ScreenUtil.getScreenWidth());
        // Base 20 gives 14 at level 0, 24 at level 8 and 20 at level 10.
        assertEquals(14.0, ScreenUtil.scaleByLevel(20, 0), 1e-9);
        assertEquals(24.0, ScreenUtil.scaleByLevel(20, 8), 1e-9);
        assertEquals(20.0, ScreenUtil.scaleByLevel(20, 10), 1e-9);
        // null, the string "null" and the empty string all map to null; other objects map to their
        // string form.
        assertNull(StringUtils.toStringOrNull(null));
        assertNull(StringUtils.toStringOrNull("null"));
        assertNull(StringUtils.toStringOrNull(""));
        assertEquals("12", StringUtils.toStringOrNull(12));
    }
}
