package command;

import common.Utils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * answers the file browser: each method returns one line for the phone
 */

class FileBrowserHelper {

    /**
     * each root is one entry, e.g. just "/" on a system with one root
     */
    String getRoots() {
        return join(File.listRoots());
    }

    String getFiles(String path) {
        File file = new File(path);
        // listFiles gives null unless the path is a folder it can read, so null here means a file,
        // a missing path or an unreadable folder
        File[] files = file.listFiles();

        if (files != null) {
            return join(files);
        } else if (file.isFile()) {
            try {
                // the phone's answer is FILE_BROWSER_FILE even when opening fails; the failure is
                // only logged
                Desktop.getDesktop().open(file);
            } catch (IOException | UnsupportedOperationException e) {
                Utils.printWithTime("FileBrowserHelper cannot open " + path + ": " + e.getMessage());
            }
            return CommandKeys.FileBrowser.FILE_BROWSER_FILE;
        }
        return CommandKeys.FileBrowser.FILE_BROWSER_INVALID;
    }

    String getParentFiles(String path) {
        // getAbsoluteFile first, so a relative path such as "sub" still has a parent; a root like
        // "/" has none, and the roots are listed instead
        File parent = new File(path).getAbsoluteFile().getParentFile();
        return parent == null ? getRoots() : getFiles(parent.getPath());
    }

    /**
     * an empty folder gives an empty string
     */
    private static String join(File[] files) {
        return Arrays.stream(files)
                .map(File::getAbsolutePath)
                .collect(Collectors.joining(CommandKeys.FILE_FOLDER_SEPARATOR));
    }
}
