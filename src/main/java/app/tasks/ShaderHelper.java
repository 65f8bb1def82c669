/*
 * Returns null for every shader provider and pair of strings.
 */
package app.tasks;

import androidx.camera.core.processing.ShaderProvider;

public abstract class ShaderHelper
{
    public static String resolveShader(ShaderProvider shaderProvider, String s, String s2) {
        return null;
    }
}
