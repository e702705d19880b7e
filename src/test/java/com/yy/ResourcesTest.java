/*
 * Checks that every generated resource id for the com.yy package resolves and loads under
 * Robolectric's application context. Most tests use ids() to reflect over one nested R class and
 * load each id through the matching Context or Resources call, so any newly added resource is
 * covered automatically. The remaining tests check particular wiring: the tab text selector's
 * checked state, which themes float as windows, and how the RoundAngleImageView attributes are
 * parsed. The context and resources fields are built per test instance and shared by the test
 * methods.
 */
package com.yy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /**
     * Reads every public static int field of the given R nested class, passing null as the
     * instance; a field that is not an int makes getInt throw.
     */
    private static int[] ids(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ids[i] = fields[i].getInt(null);
        }
        return ids;
    }

    @Test
    public void everyFieldIsTheResourceOfItsTypeAndNameAtItsNumber() throws IllegalAccessException {
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable holds int arrays and attribute indexes rather than resource ids, so its
            // fields cannot be looked up as resource names.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                // A field tab_text_color_default in R.color must resolve to the name
                // "com.yy:color/tab_text_color_default".
                assertEquals("com.yy:" + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void everyStringIsText() throws IllegalAccessException {
        for (int id : ids(R.string.class)) {
            assertFalse(context.getString(id).isEmpty());
        }
    }

    @Test
    public void everyColourResolvesAndTheTabSelectorFollowsTheCheckedState() throws IllegalAccessException {
        for (int id : ids(R.color.class)) {
            // No assertion is needed here, because getColor throws Resources.NotFoundException
            // when an id cannot be resolved.
            context.getColor(id);
        }
        ColorStateList tabText = context.getColorStateList(R.color.tab_text_color_selector);
        assertEquals(context.getColor(R.color.tab_text_color_focused),
                tabText.getColorForState(new int[] {android.R.attr.state_checked}, 0));
        // An empty state array matches no checked item, so the selector falls through to its
        // default colour.
        assertEquals(context.getColor(R.color.tab_text_color_default), tabText.getColorForState(new int[0], 0));
    }

    @Test
    public void everyDimensionIsPositive() throws IllegalAccessException {
        for (int id : ids(R.dimen.class)) {
            // Zero or negative values fail, because getDimension returns the value scaled to
            // pixels as a float.
            assertTrue(resources.getDimension(id) > 0);
        }
    }

    @Test
    public void everyDrawableLoads() throws IllegalAccessException {
        for (int id : ids(R.drawable.class)) {
            assertNotNull(context.getDrawable(id));
        }
    }

    @Test
    public void everyLayoutInflates() throws IllegalAccessException {
        for (int id : ids(R.layout.class)) {
            // With a null root, only parsing and view construction are exercised; no parent layout
            // params are applied.
            assertNotNull(LayoutInflater.from(context).inflate(id, null));
        }
    }

    @Test
    public void everyAnimationLoads() throws IllegalAccessException {
        for (int id : ids(R.anim.class)) {
            assertNotNull(AnimationUtils.loadAnimation(context, id));
        }
    }

    @Test
    public void theThemesThemeAContextThatInflatesALayout() {
        for (int theme : new int[] {R.style.AppTheme, R.style.YouYuanTheme_Dialog, R.style.alert_dialog}) {
            Context themed = new ContextThemeWrapper(context, theme);
            assertNotNull(LayoutInflater.from(themed).inflate(R.layout.dialog_button, null));
            TypedArray window = themed.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating});
            // Only AppTheme is expected to be non-floating, while the two dialog styles must set
            // windowIsFloating.
            assertEquals(theme != R.style.AppTheme, window.getBoolean(0, false));
            window.recycle();
        }
    }

    @Test
    public void roundAngleImageViewReadsBothDimensions() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundWidth, "12dp")
                .addAttribute(R.attr.roundHeight, "8dp")
                .build();
        TypedArray round = context.obtainStyledAttributes(set, R.styleable.RoundAngleImageView);
        float density = resources.getDisplayMetrics().density;
        // The delta is 0, so the match must be exact: at density 2, 12dp must read as exactly 24
        // px.
        assertEquals(12 * density, round.getDimension(R.styleable.RoundAngleImageView_roundWidth, 0), 0);
        assertEquals(8 * density, round.getDimension(R.styleable.RoundAngleImageView_roundHeight, 0), 0);
        round.recycle();
    }
}
