package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.ClassInfoManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

import unnamed.AbstractFileHandle;
import unnamed.ConsoleUtilsImpl;
import unnamed.ConsoleValuePrompt;
import unnamed.MediaHandler;
import unnamed.MediaPrompt;
import unnamed.FileExistsPrompt;
import unnamed.FileHandleFactory;
import unnamed.FileStatusListener;
import unnamed.FileStatusValue;
import unnamed.InstallerState;
import unnamed.PieceProgressEvent;
import unnamed.StreamFileActionResource;

/**
 *  A file of the Install phase: the file at its source path is copied into
 *  the folder of its parent piece.  A file already there is written over as
 *  the user answers FileExistsPrompt or its console question (yes, yes to
 *  all, no, no to all; silent mode writes over).
 */
public class InstallFile extends FileAction {
    public static boolean canBeDisplayed() {
        return true;
    }

    /** The answers of FileExistsPrompt. */
    public static final int YES_TO_ALL = 1;
    public static final int NO_TO_ALL = 2;
    public static final int NO = 3;
    public static final int YES = 4;

    private static int answerForAll = 0;

    private String sourcePath = "";

    static {
        ClassInfoManager.registerClassInfo(InstallFile.class, IAResourceBundle.getValue("Designer.Action.InstallFile.visualName"), "com/zerog/ia/designer/images/file.png");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"sourcePath"};
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     *  Sets the source; the destination name defaults to the source's name.
     */
    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
        if (getDestinationName().length() == 0) {
            setDestinationName(new File(sourcePath).getName());
        }
    }

    public String getResourceName() {
        return new File(sourcePath).getName();
    }

    public long getEstimatedTimeToInstallSelf() {
        return 1L + new File(VariableManager.getInstance().substitute(sourcePath)).length();
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, getVisualName(), IAStatus.SUCCESS);
        File source = new File(VariableManager.getInstance().substitute(sourcePath));
        // a built installer carries the file (its project names the entry)
        URL carried = source.isFile() ? null : InstallFile.class.getClassLoader().getResource(sourcePath);
        while (carried == null && !source.isFile()) {
            // the user names the folder that holds it: on the console, or in the wizard's media prompt
            int mode = InstallerState.getUiMode();
            MediaHandler media = mode == InstallerState.CONSOLE ? new ConsoleValuePrompt() : mode == InstallerState.SILENT ? null : new MediaPrompt(null);
            String folder = media == null ? null : media.promptForMedia(source.getName(), source.getParent());
            if (folder == null || folder.trim().length() == 0) {
                status.appendStatus("source file not found: " + source, IAStatus.FATAL_ERROR);
                return status;
            }
            source = new File(folder.trim(), source.getName());
        }
        File target = new File(makeDestinationPath());
        if (target.exists() && !isOverwriteWanted(target.getAbsolutePath())) {
            status.appendStatus("not written over: " + target, IAStatus.SUCCESS);
            return status;
        }
        target.getAbsoluteFile().getParentFile().mkdirs();
        AbstractFileHandle handle = FileHandleFactory.getInstance().createFileHandle(target.getAbsolutePath());
        final float size = Math.max(1L, carried != null ? carried.openConnection().getContentLengthLong() : source.length());
        handle.addListener(new FileStatusListener() {
            public void statusChanged(FileStatusValue value) {
                processEvent(new PieceProgressEvent(InstallFile.this, value.getBytesTransferred() / size));
            }
        });
        // a carried file is a resource of the installer's archive, read as a stream
        StreamFileActionResource resource = carried != null ? new StreamFileActionResource(carried.openStream()) : null;
        handle.putStream(resource != null ? resource.getInputStream() : new FileInputStream(source), true);
        status.setDestinationName(target.getAbsolutePath());
        return status;
    }

    /**
     *  Asks whether an existing file is written over, unless the user
     *  answered for all files before.
     */
    private static boolean isOverwriteWanted(String path) throws PreviousRequestException {
        if (answerForAll != 0) {
            return answerForAll == YES_TO_ALL;
        }
        int answer = YES;
        if (InstallerState.getUiMode() == InstallerState.CONSOLE) {
            String[] choices = {IAResourceBundle.getValue("FileAlreadyExists.yes"), IAResourceBundle.getValue("FileAlreadyExists.yesAll"),
                    IAResourceBundle.getValue("FileAlreadyExists.no"), IAResourceBundle.getValue("FileAlreadyExists.noAll")};
            int[] answers = {YES, YES_TO_ALL, NO, NO_TO_ALL};
            ConsoleUtilsImpl.getInstance().wprintln(IAResourceBundle.getValue("FileAlreadyExists.title") + ": " + path);
            answer = answers[ConsoleUtilsImpl.getInstance().createChoiceListAndGetValue(IAResourceBundle.getValue("FileAlreadyExists.prompt"), choices, 0)];
        }
        if (InstallerState.isGuiMode()) {
            answer = new FileExistsPrompt(AAMgr.getInstance().getAAFrame(), path).showAndGetResult();
        }
        if (answer == YES_TO_ALL || answer == NO_TO_ALL) {
            answerForAll = answer;
        }
        return answer == YES || answer == YES_TO_ALL;
    }
}
