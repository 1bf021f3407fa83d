/*
 * Provides an editing screen for the five settings in StaticBannersConfig. The constructor copies
 * the current values into working fields, and the toggle buttons, angle slider and per-row reset
 * buttons change only these copies. Only saveAndClose writes them back and calls save. Cancel and
 * method_25419 return to the parent screen without touching the config. method_25394 draws row
 * labels using the same 74 start and ROW_HEIGHT + GAP step that method_25426 uses for the
 * controls, so the two must change together.
 */
package com.example.staticbanners;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class StaticBannersSettingsScreen extends class_437 {
    private final class_437 parent;
    /**
     * Working copies edited by the controls; they are discarded unless saveAndClose runs.
     */
    private boolean enabled;
    private float angle;
    private boolean standing;
    private boolean wall;
    private boolean showMessage;

    /**
     * Kept as fields so the reset callbacks and resetAll can relabel the controls they belong to.
     */
    private class_4185 enabledButton;
    private AngleSlider angleSlider;
    private class_4185 standingButton;
    private class_4185 wallButton;
    private class_4185 messageButton;

    /**
     * ROW_HEIGHT plus GAP gives a 24-pixel row pitch, shared by the control layout and the label
     * drawing.
     */
    private static final int ROW_HEIGHT = 20;
    private static final int GAP = 4;
    private static final int RESET_WIDTH = 72;
    private static final int CONTROL_WIDTH = 150;

    public StaticBannersSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("static-banners.settings.title"));
        this.parent = parent;
        this.enabled = StaticBannersConfig.enabled;
        this.angle = StaticBannersConfig.restingAngleDegrees;
        this.standing = StaticBannersConfig.standingBanners;
        this.wall = StaticBannersConfig.wallBanners;
        this.showMessage = StaticBannersConfig.showToggleMessage;
    }

    @Override
    protected void method_25426() {
        // The label column gets whatever width is left after the control and reset columns. For a
        // window width of 424, panelWidth is 360 and labelWidth is 360 - 180 - 96 - 16 = 68. That
        // puts controlX at 48 + 68 + 8 = 124 and resetX at 124 + 180 + 8 = 312.
        int panelWidth = Math.min(760, this.field_22789 - 64);
        int left = 48;
        int controlWidth = 180;
        int resetWidth = 96;
        int gap = 8;
        int labelWidth = panelWidth - controlWidth - resetWidth - (gap * 2);
        int controlX = left + labelWidth + gap;
        int resetX = controlX + controlWidth + gap;
        // The first row's top sits at 74; method_25394 draws each label 6 pixels below its row
        // top.
        int y = 74;

        // Each toggle flips its working copy and then relabels itself from the new value, so the
        // text always matches the copy.
        this.enabledButton = this.method_37063(class_4185.method_46430(onOffText(this.enabled), b -> {
            this.enabled = !this.enabled;
            b.method_25355(onOffText(this.enabled));
        }).method_46434(controlX, y, controlWidth, ROW_HEIGHT).method_46431());
        // Each reset restores the same default as StaticBannersConfig.resetDefaults, but only on
        // the working copy and its control.
        addResetButton(resetX, y, () -> {
            this.enabled = true;
            this.enabledButton.method_25355(onOffText(true));
        });
        y += ROW_HEIGHT + GAP;

        // The slider starts from the working angle, and its callbacks write the chosen angle
        // straight back into that field.
        this.angleSlider = this.method_37063(new AngleSlider(controlX, y, controlWidth, ROW_HEIGHT, this.angle));
        addResetButton(resetX, y, () -> {
            this.angle = 0.0F;
            this.angleSlider.setAngle(0.0F);
        });
        y += ROW_HEIGHT + GAP;

        this.standingButton = this.method_37063(class_4185.method_46430(onOffText(this.standing), b -> {
            this.standing = !this.standing;
            b.method_25355(onOffText(this.standing));
        }).method_46434(controlX, y, controlWidth, ROW_HEIGHT).method_46431());
        addResetButton(resetX, y, () -> {
            this.standing = true;
            this.standingButton.method_25355(onOffText(true));
        });
        y += ROW_HEIGHT + GAP;

        this.wallButton = this.method_37063(class_4185.method_46430(onOffText(this.wall), b -> {
            this.wall = !this.wall;
            b.method_25355(onOffText(this.wall));
        }).method_46434(controlX, y, controlWidth, ROW_HEIGHT).method_46431());
        addResetButton(resetX, y, () -> {
            this.wall = true;
            this.wallButton.method_25355(onOffText(true));
        });
        y += ROW_HEIGHT + GAP;

        this.messageButton = this.method_37063(class_4185.method_46430(onOffText(this.showMessage), b -> {
            this.showMessage = !this.showMessage;
            b.method_25355(onOffText(this.showMessage));
        }).method_46434(controlX, y, controlWidth, ROW_HEIGHT).method_46431());
        addResetButton(resetX, y, () -> {
            this.showMessage = true;
            this.messageButton.method_25355(onOffText(true));
        });

        // The action buttons are anchored to the window height field_22790. Cancel and Save sit
        // side by side 44 pixels above the bottom, and Reset all sits 28 pixels above them.
        int bottomY = this.field_22790 - 44;
        int actionWidth = 210;
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("static-banners.settings.reset_all"),
                b -> resetAll()
        ).method_46434(left, bottomY - 28, 160, ROW_HEIGHT).method_46431());
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("static-banners.settings.cancel"),
                b -> closeWithoutSaving()
        ).method_46434(left, bottomY, actionWidth, ROW_HEIGHT).method_46431());
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("static-banners.settings.save"),
                b -> saveAndClose()
        ).method_46434(left + actionWidth + gap, bottomY, actionWidth, ROW_HEIGHT).method_46431());
    }

    /**
     * Every per-row reset button shares the same label and size and differs only in the action it
     * runs.
     */
    private void addResetButton(int x, int y, Runnable action) {
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("static-banners.settings.reset"),
                b -> action.run()
        ).method_46434(x, y, RESET_WIDTH, ROW_HEIGHT).method_46431());
    }

    private class_2561 onOffText(boolean value) {
        return class_2561.method_43470(value ? "ON" : "OFF");
    }

    /**
     * Sets every working copy and its control together; setAngle also writes angle itself, so the
     * copy and the slider agree.
     */
    private void resetAll() {
        this.enabled = true;
        this.angle = 0.0F;
        this.standing = true;
        this.wall = true;
        this.showMessage = true;

        this.enabledButton.method_25355(onOffText(true));
        this.angleSlider.setAngle(0.0F);
        this.standingButton.method_25355(onOffText(true));
        this.wallButton.method_25355(onOffText(true));
        this.messageButton.method_25355(onOffText(true));
    }

    /**
     * All copies are assigned before a single save, so the file receives the complete set in one
     * write. A null field_22787 only skips the screen switch; the save still happens.
     */
    private void saveAndClose() {
        StaticBannersConfig.enabled = this.enabled;
        StaticBannersConfig.restingAngleDegrees = this.angle;
        StaticBannersConfig.standingBanners = this.standing;
        StaticBannersConfig.wallBanners = this.wall;
        StaticBannersConfig.showToggleMessage = this.showMessage;
        StaticBannersConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private void closeWithoutSaving() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Routes this close path to closeWithoutSaving, so edits are discarded exactly as with Cancel.
     */
    @Override
    public void method_25419() {
        closeWithoutSaving();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Fills the whole window with translucent black (alpha 0x88) before the labels are drawn.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x88000000);

        int left = 48;
        context.method_27535(this.field_22793, class_2561.method_43471("static-banners.settings.title"), left, 26, 0xFFFFFFFF);
        int y = 74 + 6;
        context.method_27535(this.field_22793, class_2561.method_43471("static-banners.settings.enabled"), left, y, 0xFFFFFFFF);
        y += ROW_HEIGHT + GAP;
        context.method_27535(this.field_22793, class_2561.method_43471("static-banners.settings.angle"), left, y, 0xFFFFFFFF);
        y += ROW_HEIGHT + GAP;
        context.method_27535(this.field_22793, class_2561.method_43471("static-banners.settings.standing"), left, y, 0xFFFFFFFF);
        y += ROW_HEIGHT + GAP;
        context.method_27535(this.field_22793, class_2561.method_43471("static-banners.settings.wall"), left, y, 0xFFFFFFFF);
        y += ROW_HEIGHT + GAP;
        context.method_27535(this.field_22793, class_2561.method_43471("static-banners.settings.message"), left, y, 0xFFFFFFFF);

        // The superclass call comes last, so the widgets are drawn over the background and labels.
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    /**
     * Maps angles from -15 to 15 degrees onto the slider value field_22753 from 0 to 1 using
     * (angle + 15) / 30. For example, -15 gives 0, 0 gives 0.5 and 7.5 gives 0.75.
     */
    private class AngleSlider extends class_357 {
        AngleSlider(int x, int y, int width, int height, float currentAngle) {
            super(x, y, width, height, class_2561.method_43473(), (currentAngle + 15.0F) / 30.0F);
            // The superclass is given empty text, so the label is filled in immediately from the
            // current angle.
            method_25346();
        }

        void setAngle(float newAngle) {
            this.field_22753 = (newAngle + 15.0F) / 30.0F;
            // The knob position is clamped, so an angle outside -15 to 15 pins it to an end, while
            // angle still receives newAngle as passed.
            this.field_22753 = Math.max(0.0, Math.min(1.0, field_22753));
            StaticBannersSettingsScreen.this.angle = newAngle;
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Rounds the label to the nearest half degree; 3.3 doubles to 6.6, rounds to 7 and
            // displays as 3.5°.
            float displayed = Math.round(StaticBannersSettingsScreen.this.angle * 2.0F) / 2.0F;
            this.method_25355(class_2561.method_43470(String.format(Locale.ROOT, "%.1f\u00b0", displayed)));
        }

        @Override
        protected void method_25344() {
            // Converts the knob position back to degrees and snaps the stored angle to half-degree
            // steps. A value of 0.61 gives -15 + 18.3 = 3.3, which is stored as 3.5. The knob
            // itself is not moved to the snapped position.
            float raw = (float) (-15.0 + this.field_22753 * 30.0);
            StaticBannersSettingsScreen.this.angle = Math.round(raw * 2.0F) / 2.0F;
            method_25346();
        }
    }
}
