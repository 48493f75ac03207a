package talvaria.bharatscanner.pagescanner.main;

import androidx.lifecycle.Observer;

/**
 * Stateless shared observer that ignores each emitted value.
 */
public final class FragmentDocMaker$onCreateView$1<T> implements Observer<String> {
        public static final FragmentDocMaker$onCreateView$1 INSTANCE = new FragmentDocMaker$onCreateView$1();

        @Override
        public final void onChanged(String str) {
        }
    }
