/*
 * Observer singleton for String values whose onChanged ignores every value, so subscribing it has
 * no effect.
 */
package talvaria.bharatscanner.pagescanner.main;

import androidx.lifecycle.Observer;

public final class DocMakerTextObserver<T> implements Observer<String> {
        public static final DocMakerTextObserver INSTANCE = new DocMakerTextObserver();

        @Override
        public final void onChanged(String str) {
        }
    }
