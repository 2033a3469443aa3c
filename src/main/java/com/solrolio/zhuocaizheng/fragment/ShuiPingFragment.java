/*
 * Listens to the accelerometer at UI rate from onResume to onPause, so readings only arrive while
 * the fragment is in front. Each reading is turned into X and Y tilt angles, written as text to
 * one decimal place and used to shift a bubble image away from the centre of the level panel.
 */
package com.solrolio.zhuocaizheng.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.sskjjditu.R;
import com.solrolio.zhuocaizheng.databinding.FragmentShuipingBinding;

import java.util.Locale;

/**
 * A spirit level: the tilt from the accelerometer, as X and Y angles and a bubble that rises to the higher side.
 */
public class ShuiPingFragment extends Fragment implements SensorEventListener {
    private FragmentShuipingBinding binding;
    private SensorManager sensorManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shuiping, container, false);
        sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Each angle is one axis's tilt out of the plane of the other two: lying flat (x=0, y=0,
        // z=9.8) gives 0°, and standing on a side edge (x=9.8, y=z=0) gives 90° for X.
        double angleX = Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        double angleY = Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        binding.tvAngleX.setText(String.format(Locale.getDefault(), "X轴：%.1f°", angleX));
        binding.tvAngleY.setText(String.format(Locale.getDefault(), "Y轴：%.1f°", angleY));
        // Half the spare width, so ±90° reaches the panel's edge: a 300 px panel with a 60 px
        // bubble gives 120, and 45° shifts the bubble 60 px. Y uses the same width-based range and
        // is negated because screen y grows downward.
        float range = (binding.levelPanel.getWidth() - binding.ivBubble.getWidth()) / 2f;
        binding.ivBubble.setTranslationX((float) (angleX / 90 * range));
        binding.ivBubble.setTranslationY((float) (-angleY / 90 * range));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
