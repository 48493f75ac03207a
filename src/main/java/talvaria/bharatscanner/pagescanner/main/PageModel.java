package talvaria.bharatscanner.pagescanner.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

/**
 * Holds one page's section index, and text re-emits it as a label, so index 2 becomes "Hello world
 * from section: 2".
 */
public final class PageModel extends ViewModel {
    public final LiveData<String> text;
    public final MutableLiveData<Integer> _index = new MutableLiveData<>();

    public PageModel() {
        // Re-emits every index value as its section text
        this.text = Transformations.map(this._index, SectionTextFunction.INSTANCE);
    }

    public final LiveData<String> getText() {
        return this.text;
    }

    public final void setIndex(int i) {
        // Each call pushes a new index, which text maps through SectionTextFunction.
        this._index.setValue(i);
    }
}
