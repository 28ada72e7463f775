// Stand-in for LeanCloud IM's AVIMClientEventHandler, the type the app's connection handler extends.
// The in-process bus never loses its connection, so it has no callbacks.
package com.avos.avoscloud.im.v2;

public abstract class AVIMClientEventHandler {
}
