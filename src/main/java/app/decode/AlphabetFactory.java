package app.decode;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.CharRange;

/**
 * Filler characters for StringDecoder's entries (StringDecoder.alphabet). The decoder keeps only
 * digits, '-' and the separator, so the range holds neither digits nor '-': the lower-case letters.
 */
public final class AlphabetFactory implements Function0<CharRange> {
    public static final AlphabetFactory INSTANCE = new AlphabetFactory();

    @Override
    public final CharRange invoke() {
        return new CharRange('a', 'z');
    }
}
