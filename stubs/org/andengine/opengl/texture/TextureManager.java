// Stand-in for AndEngine's TextureManager: a token given to texture atlases (no GL textures here).
package org.andengine.opengl.texture;

public class TextureManager {
}
