/*
 * Shows one text label whose content comes from a PageModel owned by this fragment. The factory
 * stores a section number in the fragment arguments. onCreate reads that number back and pushes it
 * into the model. onCreateView then binds the label to the model's text, so onCreate must already
 * have run and set pageViewModel.
 */
package talvaria.bharatscanner.pagescanner.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talvaria.bharatscanner.pagescanner.R;

import androidx.lifecycle.ViewModelProviders;

public final class FragmentHistory extends Fragment {
    public static final String ARG_SECTION_NUMBER = "section_number";
    public static final Companion Companion = new Companion();
    public PageModel pageViewModel;

    public static final class Companion {
        private Companion() {
        }

        public final FragmentHistory newInstance(int i) {
            FragmentHistory fragmentHistory = new FragmentHistory();
            Bundle bundle = new Bundle();
            bundle.putInt(FragmentHistory.ARG_SECTION_NUMBER, i);
            fragmentHistory.setArguments(bundle);
            return fragmentHistory;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to this fragment, so each instance gets its own PageModel, which survives
        // configuration changes.
        PageModel pageModel = ViewModelProviders.of(this).get(PageModel.class);
        Bundle arguments = getArguments();
        // Falls back to section 1 when the fragment was built without the factory.
        pageModel.setIndex(arguments != null ? arguments.getInt(ARG_SECTION_NUMBER) : 1);
        this.pageViewModel = pageModel;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.first_fragment_doc_tab, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.section_label);
        TextView textView = (TextView) findViewById;
        PageModel pageModel = this.pageViewModel;
        // LiveData hands the latest mapped text to an active observer, so the index set in
        // onCreate reaches the label once the fragment starts.
        pageModel.getText().observe(this, new HistoryLabelObserver(textView));
        return inflate;
    }

    public static final FragmentHistory newInstance(int i) {
        return Companion.newInstance(i);
    }
}
