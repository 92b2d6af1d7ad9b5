/*
 * Lets the user pick one of four keto phases (1, 2, 3, or 4 for all phases) and reports the choice
 * to the host when the dialog closes. When the dialog starts, it highlights the stored phase and
 * fills in per-phase recipe counts through a BackgroundTask. Tapping a card plays a squash
 * animation, and PhaseCallback then records the phase, highlights it and enables the start button
 * only if it differs from the stored phase. Tapping start sets phaseConfirmed and dismisses.
 * onDismiss then sends selectedPhase, or -1 if nothing was confirmed. savedPhase, selectedPhase
 * and phaseStartButton are shared with PhaseCallback, which writes them directly.
 */
package app.ixnetia;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import callbacks.KetoPhaseListener;

import model.PhaseCounts;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;

import androidx.appcompat.content.res.AppCompatResources;

public class PhaseSelectionDialog extends DialogFragment {

    /**
     * A value of -1 means no phase is stored yet. It picks the title and is compared with every
     * tapped phase.
     */
    int savedPhase;
    /**
     * Stays 0 until a card animation ends. It is sent to the listener only when phaseConfirmed is
     * set.
     */
    int selectedPhase;
    TextView phaseStartButton;
    private CardView phase1Card, phase2Card, phase3Card, phaseAllCard;
    private LinearLayout phase1Layout, phase2Layout, phase3Layout, phaseAllLayout;
    private TextView phase1Count, phase2Count, phase3Count, phaseAllCount;
    private TextView phaseTitle;
    private KetoPhaseListener listener;
    /**
     * Set only by confirmSelection. onDismiss reads it to choose between selectedPhase and -1.
     */
    private boolean phaseConfirmed;

    @Override
    public int getTheme() {
        return R.style.dialogThemeWithParentWidth;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here only because onCreateView has already returned the inflated
        // layout.
        phase1Card = getView().findViewById(R.id.phase_1_card);
        phase2Card = getView().findViewById(R.id.phase_2_card);
        phase3Card = getView().findViewById(R.id.phase_3_card);
        phaseAllCard = getView().findViewById(R.id.phase_all_card);

        phase1Layout = getView().findViewById(R.id.phase_1_rl);
        phase2Layout = getView().findViewById(R.id.phase_2_rl);
        phase3Layout = getView().findViewById(R.id.phase_3_rl);
        phaseAllLayout = getView().findViewById(R.id.phase_all_rl);
        phase1Count = getView().findViewById(R.id.phase_1_count);
        phase2Count = getView().findViewById(R.id.phase_2_count);
        phase3Count = getView().findViewById(R.id.phase_3_count);
        phaseAllCount = getView().findViewById(R.id.phase_all_count);
        phaseTitle = getView().findViewById(R.id.phase_title);
        phaseStartButton = getView().findViewById(R.id.phase_start);
        // Starts disabled with the skip drawable, since no new phase is chosen yet. PhaseCallback
        // switches it later.
        phaseStartButton.setEnabled(false);
        phaseStartButton.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.user_skip_selector));
        savedPhase = GlobalApplication.getKetoPhase(GlobalApplication.getPreferences(getActivity()));
        phaseTitle.setText(getString((savedPhase == -1) ? R.string.keto_phase_title_first_time : R.string.keto_phase_title_update));
        // With savedPhase -1, no switch case matches, so no card is highlighted on first use.
        highlightPhase(savedPhase);
        setupClickListeners();
        new BackgroundTask() {
            PhaseCounts counts;

            @Override
            protected void doInBackground() {
                counts = RecipeDatabase.getInstance(getActivity()).getKetoPhaseCounts(true, null, null);
            }

            @Override
            protected void onPostExecute() {
                // Skips the update if the query gave nothing, or if the fragment was detached
                // meanwhile, since getString and the views need an attached fragment.
                if (counts == null || !isAdded()) return;
                // Each label becomes the subtitle string, a colon, a space, then that phase's
                // count.
                String suffix = getString(R.string.all_recipes_subtitle) + ": ";
                phase1Count.setText(suffix + counts.getPhase1Count());
                phase2Count.setText(suffix + counts.getPhase2Count());
                phase3Count.setText(suffix + counts.getPhase3Count());
                phaseAllCount.setText(suffix + counts.getAllPhasesCount());
            }

            @Override
            protected void onPreExecute() {
            }
        }.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement KetoPhaseListener, the cast's ClassCastException is
            // caught and listener stays null, so onDismiss reports nothing.
            listener = (KetoPhaseListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so parent-based layout params are not applied.
        return inflater.inflate(R.layout.fragment_keto_phase_selection, null, false);
    }

    @Override
    public void onDetach() {
        // Cleared so that a dismiss after detach does not call into the old host.
        listener = null;
        super.onDetach();
    }

    private void onPhaseClicked(final View card, final int i, final View clickedView) {
        // bindPhaseClick passes the card as both card and clickedView, so the animated view is
        // also the one PhaseCallback disables.
        DateFormatHelper.squashView(clickedView, new PhaseCallback(this, card, i));
    }

    private void onStartClicked(final View v) {
        DateFormatHelper.squashView(v, new callbacks.AnimationCallback() {
            @Override
            public void onAnimationStart() {
                v.setEnabled(false);
            }

            @Override
            public void onAnimationEnd() {
                v.setEnabled(true);
                // For example, with savedPhase 2 and selectedPhase 2 nothing happens. The
                // selection only closes the dialog if it changes the stored phase.
                if (savedPhase != selectedPhase) {
                    confirmSelection();
                }
            }
        });
    }

    private void bindPhaseClick(View view, int phase) {
        // The lambda captures the card and its phase number, so one helper serves all four cards.
        view.setOnClickListener(v -> onPhaseClicked(view, phase, v));
    }

    private void setupClickListeners() {
        bindPhaseClick(phase1Card, 1);
        bindPhaseClick(phase2Card, 2);
        bindPhaseClick(phase3Card, 3);
        // Phase 4 stands for all phases and matches case 4 in highlightPhase.
        bindPhaseClick(phaseAllCard, 4);

        phaseStartButton.setOnClickListener(this::onStartClicked);
    }

    /**
     * Highlights exactly one layout and clears the other three. Any value outside 1 to 4 leaves
     * all backgrounds as they were.
     */
    final void highlightPhase(int i) {
        switch (i) {
            case 1:
                setSelectedBackground(phase1Layout);
                clearBackgrounds(phase2Layout, phase3Layout, phaseAllLayout);
                break;
            case 2:
                setSelectedBackground(phase2Layout);
                clearBackgrounds(phase1Layout, phase3Layout, phaseAllLayout);
                break;
            case 3:
                setSelectedBackground(phase3Layout);
                clearBackgrounds(phase1Layout, phase2Layout, phaseAllLayout);
                break;
            case 4:
                setSelectedBackground(phaseAllLayout);
                clearBackgrounds(phase1Layout, phase2Layout, phase3Layout);
                break;
        }
    }

    private void setSelectedBackground(View view) {
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.keto_phase_selected_color));
    }

    private void clearBackgrounds(View... views) {
        for (View view : views) {
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }
    }

    final void confirmSelection() {
        // Must be set before dismiss(), because onDismiss reads it to decide what to report.
        phaseConfirmed = true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // For example, confirming phase 3 reports 3, while closing any other way reports -1.
            listener.onKetoPhaseSelected(phaseConfirmed ? selectedPhase : -1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Does the same cast as the Context overload. Running both assigns the same host.
            listener = (KetoPhaseListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores the tapped phase and toggles the start button once the card animation ends.
    static class PhaseCallback implements callbacks.AnimationCallback {
        /**
         * Holds the dialog so the callback can write its selection and start button directly.
         */
        private final PhaseSelectionDialog dialog;
        private final View view;
        private final int phase;

        PhaseCallback(PhaseSelectionDialog dialog, View view, int phase) {
            this.dialog = dialog;
            this.view = view;
            this.phase = phase;
        }

        @Override
        public void onAnimationStart() {
            // Disables the card during the animation so it cannot be tapped again until the
            // callback finishes.
            view.setEnabled(false);
        }

        @Override
        public void onAnimationEnd() {
            view.setEnabled(true);
            dialog.selectedPhase = phase;
            // For example, with savedPhase 1, tapping phase 3 enables start with the active
            // drawable. Tapping phase 1 again disables it with the inactive drawable.
            if (dialog.savedPhase != dialog.selectedPhase) {
                dialog.phaseStartButton.setEnabled(true);
                dialog.phaseStartButton.setBackground(AppCompatResources.getDrawable(dialog.getActivity(), R.drawable.keto_phase_start_selector));
            } else {
                dialog.phaseStartButton.setEnabled(false);
                dialog.phaseStartButton.setBackground(AppCompatResources.getDrawable(dialog.getActivity(), R.drawable.keto_phase_start_selector_un));
            }
            // Re-highlights on every tap, even if the button state did not change.
            dialog.highlightPhase(dialog.selectedPhase);
        }
    }
}
