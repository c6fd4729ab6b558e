/*
 * Plays the guide's ruler sweep. run() counts the shown degree down from 0 to a minimum derived
 * from guideConfig, posting one UI tick per degree through view.handler and sleeping between
 * ticks. Each tick reports a new step to the presenter and redraws the ruler label and Lottie
 * frame. The loop stops early when isUpdatingDegree is cleared. run() must not execute on the
 * handler's thread, because its sleeping loop would block the very ticks that lower the degree and
 * end the loop.
 */
package app.bullettime;

import android.os.SystemClock;

import debug.DebugLog;

import java.text.DecimalFormat;

public final class DegreeUpdateRunnable implements Runnable {

    public final BulletTimeView view;

    public DegreeUpdateRunnable(BulletTimeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.guideConfig == null) {
            return;
        }

        BulletTimePresenter bulletTimePresenter = view.presenter;
        if (bulletTimePresenter != null) {
            float distance = bulletTimePresenter.getDistancePerDegree();
            view.currentDegree = distance;

        }
        final int gap = view.guideConfig.gap;
        // Example: gap 5, startTile 2 and tileWhenEnter 6 give (2 - 6) * 5 = -20, and
        // rotationRange 2000 gives 2000 / 20 = 100 ms per degree. A startTile above tileWhenEnter
        // makes this positive, and the loop never runs.
        final int guideMinDegree = (view.guideConfig.startTile - view.guideConfig.tileWhenEnter) * gap;
        final int guideMaxDegree = 0;
        final String period = view.guideConfig.period;
        DebugLog.infoFormat("{BulletTimeView}", "updateDuringGuideAnimationRunnable guideMinDegree:", guideMinDegree, "");
        // 每转一度的间隔 = 总时长 / 需要转过的度数
        int duration = (int) (view.rotationRange * 1.0d / Math.abs(guideMinDegree));

        view.degree = guideMaxDegree;
        while (view.degree >= guideMinDegree && view.isUpdatingDegree) {

            // 动画更新
            view.handler.post(new Runnable() {
                @Override
                public void run() {
                    DebugLog.infoFormat("{BulletTimeView}", "updateDuringGuideAnimationRunnable degree:", view.degree, "");
                    // Degree -7 with minimum -20 gives step 13 / 5 = 2. The label below truncates
                    // toward zero, so it shows -7 / 5 * 5 = -5°, and the ruler frame is
                    // lottieProgresses[7 % 5 = 2].
                    int step = (int) ((view.degree - guideMinDegree) * 1.0d / gap);
                    if (step != view.lastStep) {
                        if (view.presenter != null) {
                            view.presenter.reportMove(step, period);
                        }
                        view.lastStep = step;

                        int value = view.degree / view.guideConfig.gap * view.guideConfig.gap;
                        view.rulerDegreeText.setText(value + "°");

                        int absDegree = Math.abs(view.degree);
                        int animationFrame = absDegree % 5;
                        float percent = view.lottieProgresses[animationFrame];
                        view.rulerAnimationView.setProgress(percent);

                        DecimalFormat df = new DecimalFormat("0.00");
                        String slideProgress = df.format(percent);

                        view.slideStateText = "度数更新: " + view.degree + "°; lottie percent更新: " + slideProgress;
                    }
                    view.updateDebugInfo();
                    view.degree--;
                }
            });

            SystemClock.sleep(duration);
        }
    }
}
