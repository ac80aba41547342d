package build;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Build step (process-test-classes, see pom.xml): the app's typefaces are assets whose paths the
 * app keeps in a hidden string table that its own class decodes when it loads. This loads that
 * class, and copies one font that this machine has to each path its table then holds, into the
 * assets that aapt packs into the resource file Robolectric reads. No path is written down here.
 * Arguments: the font file, the assets folder, then class#field#first index#last index.
 */
public final class FontAssets {
    public static void main(String[] args) throws Exception {
        Path font = Paths.get(args[0]);
        Path assets = Paths.get(args[1]);
        for (int i = 2; i < args.length; i++) {
            String[] spec = args[i].split("#");
            Field field = Class.forName(spec[0]).getDeclaredField(spec[1]);
            field.setAccessible(true);
            String[] table = (String[]) field.get(null);
            for (int index = Integer.parseInt(spec[2]); index <= Integer.parseInt(spec[3]); index++) {
                Path target = assets.resolve(table[index]);
                Files.createDirectories(target.toAbsolutePath().getParent());
                Files.copy(font, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
