package app.decode;

import kotlin.jvm.functions.Function0;

/**
 * The character between the byte values of a StringDecoder entry (StringDecoder.separator). It is
 * one of the alphabet's letters; buildDecodeMap never picks it as an entry's first character.
 */
public final class SeparatorFactory implements Function0<Character> {
    public static final SeparatorFactory INSTANCE = new SeparatorFactory();

    @Override
    public final Character invoke() {
        return 'x';
    }
}
