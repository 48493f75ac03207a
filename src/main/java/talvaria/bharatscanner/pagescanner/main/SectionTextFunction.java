/*
 * Turns a section number into a label string, for example 3 gives "Hello world from section: 3"
 * and null gives "Hello world from section: null"; INSTANCE is a shared, stateless object.
 */
package talvaria.bharatscanner.pagescanner.main;

import androidx.arch.core.util.Function;

public final class SectionTextFunction implements Function<Integer, String> {
        public static final SectionTextFunction INSTANCE = new SectionTextFunction();

        @Override
        public final String apply(Integer num) {
            return "Hello world from section: " + num;
        }
    }
