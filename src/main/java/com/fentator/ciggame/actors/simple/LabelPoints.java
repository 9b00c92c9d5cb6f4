/*
 * Shows a score in a scene2d Label as prefix, number and suffix, and rebuilds the text whenever
 * the number or the suffix changes. The number can rise all at once, or one point per tick of a
 * java.util.Timer whose ticks are posted to the libGDX render thread, so the timed path changes
 * the label only there.
 */
package com.fentator.ciggame.actors.simple;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Timer;
import java.util.TimerTask;

public class LabelPoints extends Label {

    private int points;
    private String contextBefore;
    private String contextAfter;

    public LabelPoints(CharSequence text, Skin skin, String fontName) {
        super(text, skin, fontName);
        initActions(text);
    }

    public LabelPoints(CharSequence text, LabelStyle style) {
        super(text, style);
        initActions(text);
    }
    private void initActions(CharSequence text){
        // Changing the filter on the font's texture affects every label that draws with that font.
        getStyle().font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The constructor text becomes the prefix, so "Score: " is shown as "Score: 0".
        contextBefore = (String) text;
        points = 0;
        contextAfter = "";
        setPoints(points);
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
        setText(contextBefore+String.valueOf(points)+contextAfter);
    }

    public void setContextAfter(String context){
        contextAfter = context;
        setText(contextBefore + String.valueOf(points) + contextAfter);
    }

    public void setContextBefore(String context){
        // The prefix is only stored here; the visible text keeps the old prefix until setPoints,
        // increasePointsBy or setContextAfter rebuilds it.
        contextBefore = context;
    }

    /**
     * Hides the number without resetting it; the next rebuild shows it again.
     */
    public void showNullPointsResult(){
        setText(contextBefore+contextAfter);
    }

    public void increasePointsBy(int byPoints){
        points+=byPoints;
        setText(contextBefore+String.valueOf(points)+contextAfter);
    }

    public void increasePointsByWithTimer(final int byPoints, float removingTime){
        // For example, 50 points over 2 seconds gives 1000*2/50 = 40 ms per point, while 5000
        // points over 2 seconds gives 0.4, which truncates to 0.
        final long ONE_POINT_CHANGE_PERIOD = (long) (1000.0f * removingTime / byPoints);
        // Timer.scheduleAtFixedRate rejects a period of 0 or less, so the period is raised to 1
        // ms; 5000 points then take about 5 seconds rather than 2.
        final long period;
        if(ONE_POINT_CHANGE_PERIOD <= 0)
            period = 1;
        else
            period = ONE_POINT_CHANGE_PERIOD;

        final Timer timer = new Timer();
        // Runs on the Timer's own thread and hands each point to the render thread, which changes
        // the points and the text, until byPoints ticks have run.
        class MyTask extends TimerTask {
            int increasedPoints = 0;
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        increasePointsBy(1);
                    }
                });
                increasedPoints++;
                if(increasedPoints == byPoints)
                    timer.cancel();
            }
        };
        TimerTask myTask = new MyTask();
        // The first point is posted at once, with no initial delay.
        timer.scheduleAtFixedRate(myTask, 0, period);
    }
}
