package talvaria.bharatscanner.pagescanner.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import g.p.n;
import g.p.p;
import g.p.v;

/**
 * Holds one page's section index, and text re-emits it as a label, so index 2 becomes "Hello world
 * from section: 2".
 */
public final class PageModel extends ViewModel {
    public final LiveData<String> text;
    public final p<Integer> _index = new p();

    public PageModel() {
        PageModel$text$1 mapper = PageModel$text$1.INSTANCE;
        // Mediator that re-emits every index value as its section text
        n mapped = new n<>();
        v forwarder = new v(mapped, mapper);
        n.a source = new n.a<>(this._index, forwarder);
        n.a existing = (n.a) mapped.j.e(this._index, source);
        // Adding the index source again with a different forwarder is rejected.
        if (existing != null && existing.b != forwarder) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existing == null && mapped.c > 0) {
            source.a();
        }
        this.text = mapped;
    }

    public final LiveData<String> getText() {
        return this.text;
    }

    public final void setIndex(int i) {
        // Each call pushes a new index, which text maps through PageModel$text$1.
        this._index.h(Integer.valueOf(i));
    }
}
