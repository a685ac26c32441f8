package com.lib.jalraro.views;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.midelor.colorpicker.ColorPickerLayout;
import com.t.launcher.cool.R;

import app.click.GradientParams;
import app.colorpicker.ColorConfigBinding;
import colorgradient.ColorChannelListener;
import colorgradient.PickerButtonListener;
import colorgradient.SeekBarListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The gradient picker of a picture effect's stroke (live_color_gradient_picker_view_layout): two
 * colours, a linear gradient (angle and the two stop positions) or a radial one (radius and
 * centre), and a preview of the result. The colorgradient listeners change gradient and call
 * updateGradient.
 */
public class ColorGradientPickerLayout extends LinearLayout {

    /** The gradient being edited. */
    public static final class Gradient {
        public final int[] colors = {0xFFFF5252, 0xFF448AFF};
        /** 1 linear, 2 radial. */
        public int gradientType = 1;
        /** The direction of a linear gradient in degrees, -180 to 180. */
        public int angle;
        /** The centre's offset from the middle, as parts of the width and height (-0.5 to 0.5). */
        public final float[] center = {0.0F, 0.0F};
        /** A radial gradient's radius as a part of the longer side. */
        public float radius = 0.5F;
        public float firstStop = 0.0F;
        public float secondStop = 1.0F;

        /** The shader of this gradient over a width by height area. */
        public Shader shader(int width, int height) {
            float centerX = width * (0.5F + center[0]);
            float centerY = height * (0.5F + center[1]);
            float[] stops = firstStop <= secondStop ? new float[]{firstStop, secondStop} : null;
            if (gradientType == 2) {
                float r = Math.max(1.0F, radius * Math.max(width, height));
                return new RadialGradient(centerX, centerY, r, colors, stops, Shader.TileMode.CLAMP);
            }
            double radians = Math.toRadians(angle);
            float half = (float) Math.hypot(width, height) / 2.0F;
            float dx = (float) Math.cos(radians) * half;
            float dy = (float) Math.sin(radians) * half;
            return new LinearGradient(centerX - dx, centerY - dy, centerX + dx, centerY + dy, colors, stops,
                    Shader.TileMode.CLAMP);
        }
    }

    public final Gradient gradient = new Gradient();
    public ColorConfigBinding binding;
    /** The colour picked last for either end of the gradient. */
    public int selectedColor;

    public ColorGradientPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wires the binding of this layout: the colour buttons, the type buttons and the six seek bars
     * (the linear angle and stop positions, the radial radius and centre), set to gradient.
     */
    public void bind(ColorConfigBinding binding) {
        this.binding = binding;
        findViewById(R.id.select_color_1).setOnClickListener(new PickerButtonListener(this, 0));
        findViewById(R.id.select_color_2).setOnClickListener(new PickerButtonListener(this, 1));
        findViewById(R.id.linear_view).setOnClickListener(new PickerButtonListener(this, 2));
        findViewById(R.id.radial_view).setOnClickListener(new PickerButtonListener(this, 3));
        initSeekBar(binding.selectColor1Bar, 0, 360, gradient.angle + 180);
        initSeekBar(binding.linearAngleSeekBar, 4, 100, Math.round(gradient.firstStop * 100));
        initSeekBar(binding.linearXSeekBar, 5, 100, Math.round(gradient.secondStop * 100));
        initSeekBar(binding.radialRadiusSeekBar, 3, 100, Math.round(gradient.radius * 100));
        initSeekBar(binding.radialXCenterSeekBar, 1, 100, Math.round(gradient.center[0] * 100) + 50);
        initSeekBar(binding.radialYCenterSeekBar, 2, 100, Math.round(gradient.center[1] * 100) + 50);
        new ColorChannelListener(this, 0).invoke(gradient.colors[0]);
        new ColorChannelListener(this, 1).invoke(gradient.colors[1]);
    }

    private void initSeekBar(SeekBar seekBar, int mode, int max, int progress) {
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, binding, mode));
        seekBar.setProgress(progress);
    }

    /** Shows the gradient in the preview. */
    public void updateGradient() {
        if (binding == null) {
            return;
        }
        ShapeDrawable preview = new ShapeDrawable(new RectShape());
        preview.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return gradient.shader(width, height);
            }
        });
        binding.ivColor1.setImageDrawable(preview);
    }

    /** Opens the colour picker; the picked colour goes to listener. */
    public void pickColor(Function1<Integer, Unit> listener) {
        ColorPickerLayout.showColorPickerDialog(getContext(), selectedColor == 0 ? gradient.colors[0] : selectedColor, true,
                color -> {
                    selectedColor = color;
                    listener.invoke(color);
                });
    }

    /** The gradient as a picture effect's stroke. */
    public GradientParams toParams() {
        GradientParams params = new GradientParams(gradient.colors.clone(), new float[]{gradient.firstStop, gradient.secondStop});
        params.startOffset = gradient.angle;
        params.centerX = 0.5F + gradient.center[0];
        params.centerY = 0.5F + gradient.center[1];
        params.scale = gradient.radius;
        return params;
    }
}
