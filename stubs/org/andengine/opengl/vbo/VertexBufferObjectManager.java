// Stand-in for AndEngine's VertexBufferObjectManager: a token passed to shapes (no GL buffers here).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
