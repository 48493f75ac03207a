/*
 * Displays a single section label bound to a fragment-scoped PageModel, inflated from the
 * first_fragment_doc_tabs layout. newInstance puts the section number into the arguments. onCreate
 * copies it into the model, using 1 if there are no arguments. onCreateView inflates the layout
 * and observes the model's text, which depends on pageViewModel already being assigned in
 * onCreate.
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

public final class FragmentPlaceholder extends Fragment {
    public static final String ARG_SECTION_NUMBER = "section_number";
    public static final Companion Companion = new Companion();
    public PageModel pageViewModel;

    public static final class Companion {
        private Companion() {
        }

        public final FragmentPlaceholder newInstance(int i) {
            FragmentPlaceholder fragmentPlaceholder = new FragmentPlaceholder();
            Bundle bundle = new Bundle();
            bundle.putInt(FragmentPlaceholder.ARG_SECTION_NUMBER, i);
            fragmentPlaceholder.setArguments(bundle);
            return fragmentPlaceholder;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each fragment instance gets its own model, so the sections of different pages never
        // share an index.
        PageModel pageModel = ViewModelProviders.of(this).get(PageModel.class);
        Bundle arguments = getArguments();
        pageModel.setIndex(arguments != null ? arguments.getInt(ARG_SECTION_NUMBER) : 1);
        this.pageViewModel = pageModel;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.first_fragment_doc_tabs, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.section_label);
        // The cast requires section_label to be a TextView in this layout.
        TextView textView = (TextView) findViewById;
        PageModel pageModel = this.pageViewModel;
        // The observer follows the fragment lifecycle and gets the current text as soon as it
        // becomes active.
        pageModel.getText().observe(this, new PlaceholderLabelObserver(textView));
        return inflate;
    }

    public static final FragmentPlaceholder newInstance(int i) {
        return Companion.newInstance(i);
    }
}
