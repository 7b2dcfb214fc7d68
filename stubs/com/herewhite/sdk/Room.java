/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): a joined room. The room itself (its scene directories, the current scene and the open
 * apps) is held in this process and shared by every client that joined the same room, so a page
 * turn by one is what the others' scene state shows; the drawing tool and view mode belong to each
 * member. Strokes are not kept, so undo, delete and clean have nothing to remove. Only the members
 * the app calls.
 */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.Scene;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;
import com.herewhite.sdk.domain.WindowAppParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Room extends Displayer {
    private static final Map<String, Data> ROOMS = new HashMap<>();

    /** One room's shared state. */
    static final class Data {
        final LinkedHashMap<String, List<Scene>> dirs = new LinkedHashMap<>();
        String dir = "/";
        int index;
        final LinkedHashMap<String, WindowAppParam> apps = new LinkedHashMap<>();
        int appCount;

        Data() {
            ensureRoot();
        }

        void ensureRoot() {
            if (!dirs.containsKey("/")) {
                List<Scene> root = new ArrayList<>();
                root.add(new Scene("init", null));
                dirs.put("/", root);
            }
        }
    }

    static synchronized Data data(String key) {
        Data d = ROOMS.get(key);
        if (d == null) {
            d = new Data();
            ROOMS.put(key, d);
        }
        return d;
    }

    private final Data data;
    private final String uid;
    private MemberState memberState = new MemberState();
    private ViewMode viewMode = ViewMode.Freedom;
    private boolean serializationDisabled;
    private boolean disconnected;
    private boolean cameraTransformDisabled;

    Room(Data data, String uid) {
        this.data = data;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setMemberState(MemberState memberState) {
        this.memberState = memberState;
    }

    public MemberState getMemberState() {
        return memberState;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     * The flag is only stored and read nowhere here, while in the whiteboard SDK undo works only
     * after disableSerialization(false) has been called.
     */
    public void disableSerialization(boolean disable) {
        serializationDisabled = disable;
    }

    public void disconnect() {
        disconnected = true;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public SceneState getSceneState() {
        synchronized (data) {
            List<Scene> scenes = data.dirs.get(data.dir);
            return new SceneState(scenes.toArray(new Scene[0]), pathOf(data.dir, scenes.get(data.index).getName()), data.index);
        }
    }

    public Scene[] getScenes() {
        synchronized (data) {
            return data.dirs.get(data.dir).toArray(new Scene[0]);
        }
    }

    public void putScenes(String dir, Scene[] scenes, int index) {
        String d = normalize(dir);
        synchronized (data) {
            String current = currentName();
            List<Scene> list = data.dirs.get(d);
            if (list == null) {
                list = new ArrayList<>();
                data.dirs.put(d, list);
            }
            int at = Math.max(0, Math.min(index, list.size()));
            for (Scene s : scenes) {
                list.add(at++, s);
            }
            if (d.equals(data.dir)) {
                data.index = indexOf(list, current);
            }
        }
    }

    public void removeScenes(String path) {
        String p = normalize(path);
        synchronized (data) {
            String current = currentName();
            if (data.dirs.containsKey(p) || !"/".equals(p) && hasSubDir(p)) {
                Iterator<String> it = data.dirs.keySet().iterator();
                while (it.hasNext()) {
                    String d = it.next();
                    if (d.equals(p) || "/".equals(p) || d.startsWith(p + "/")) {
                        it.remove();
                    }
                }
            } else {
                String dir = dirOf(p);
                List<Scene> list = data.dirs.get(dir);
                if (list != null) {
                    list.remove(sceneIn(list, p.substring(p.lastIndexOf('/') + 1)));
                    if (list.isEmpty()) {
                        data.dirs.remove(dir);
                    }
                }
            }
            data.ensureRoot();
            List<Scene> list = data.dirs.get(data.dir);
            int i = list == null ? -1 : indexOf(list, current);
            if (i < 0) {
                data.dir = "/";
                data.index = 0;
            } else {
                data.index = i;
            }
        }
    }

    /** A directory path goes to the directory's first scene. */
    public void setScenePath(String path, Promise<Boolean> promise) {
        if (disconnected) {
            answer(() -> promise.catchEx(new SDKError("room disconnected")));
            return;
        }
        String p = normalize(path);
        boolean found;
        synchronized (data) {
            found = goTo(p);
        }
        if (found) {
            answer(() -> promise.then(true));
        } else {
            answer(() -> promise.catchEx(new SDKError("scene path not found: " + path)));
        }
    }

    public void nextPage(Promise<Boolean> promise) {
        turn(1, promise);
    }

    public void prevPage(Promise<Boolean> promise) {
        turn(-1, promise);
    }

    @Override
    public void getEntireScenes(Promise<Map<String, Scene[]>> promise) {
        Map<String, Scene[]> copy = new LinkedHashMap<>();
        synchronized (data) {
            for (Map.Entry<String, List<Scene>> e : data.dirs.entrySet()) {
                copy.put(e.getKey(), e.getValue().toArray(new Scene[0]));
            }
        }
        answer(() -> promise.then(copy));
    }

    public void cleanScene(boolean retainPpt) {
    }

    /** Whether this member may move and zoom the camera; nothing is drawn, so only the state is kept. */
    public void disableCameraTransform(boolean disable) {
        cameraTransformDisabled = disable;
    }

    public boolean isCameraTransformDisabled() {
        return cameraTransformDisabled;
    }

    /** Nothing is drawn, so a view size change has nothing to lay out again. */
    public void refreshViewSize() {
    }

    public void undo() {
    }

    public void deleteOperation() {
    }

    public void addApp(WindowAppParam param, Promise<String> promise) {
        String appId;
        synchronized (data) {
            appId = param.getKind() + "-" + (++data.appCount);
            data.apps.put(appId, param);
        }
        answer(() -> promise.then(appId));
    }

    public void closeApp(String appId, Promise<Boolean> promise) {
        boolean removed;
        synchronized (data) {
            removed = data.apps.remove(appId) != null;
        }
        if (removed) {
            answer(() -> promise.then(true));
        } else {
            answer(() -> promise.catchEx(new SDKError("no app " + appId)));
        }
    }

    @Override
    Scene sceneAt(String path) {
        String p = normalize(path);
        synchronized (data) {
            List<Scene> list = data.dirs.get(dirOf(p));
            return list == null ? null : sceneIn(list, p.substring(p.lastIndexOf('/') + 1));
        }
    }

    private void turn(int step, Promise<Boolean> promise) {
        boolean moved;
        synchronized (data) {
            int target = data.index + step;
            moved = target >= 0 && target < data.dirs.get(data.dir).size();
            if (moved) {
                data.index = target;
            }
        }
        answer(() -> promise.then(moved));
    }

    private boolean goTo(String p) {
        List<Scene> list = data.dirs.get(dirOf(p));
        Scene scene = list == null ? null : sceneIn(list, p.substring(p.lastIndexOf('/') + 1));
        if (scene != null) {
            data.dir = dirOf(p);
            data.index = list.indexOf(scene);
            return true;
        }
        List<Scene> asDir = data.dirs.get(p);
        if (asDir != null && !asDir.isEmpty()) {
            data.dir = p;
            data.index = 0;
            return true;
        }
        return false;
    }

    private boolean hasSubDir(String p) {
        for (String d : data.dirs.keySet()) {
            if (d.startsWith(p + "/")) {
                return true;
            }
        }
        return false;
    }

    private String currentName() {
        List<Scene> list = data.dirs.get(data.dir);
        return list == null || data.index >= list.size() ? null : list.get(data.index).getName();
    }

    private static int indexOf(List<Scene> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName() != null && list.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static Scene sceneIn(List<Scene> list, String name) {
        int i = indexOf(list, name);
        return i < 0 ? null : list.get(i);
    }

    private static String normalize(String path) {
        String p = path == null ? "/" : path.trim();
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static String dirOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    private static String pathOf(String dir, String name) {
        return "/".equals(dir) ? "/" + name : dir + "/" + name;
    }
}
