package talvaria.bharatscanner.pagescanner.main;

import androidx.arch.core.util.Function;

public final class PageModel$text$1 implements Function<Integer, String> {
        public static final PageModel$text$1 INSTANCE = new PageModel$text$1();

        @Override
        public final String apply(Integer num) {
            // With 3 this gives "Hello world from section: 3". A null index prints "null".
            return "Hello world from section: " + num;
        }
    }
