package com.cs.bd.render.opengl

import android.opengl.GLES20

/**
 * Compiles and links shader programs.
 */
object ShaderHelper {

    /** A linked program of the two sources; a compile or link failure throws with GL's log. */
    fun buildProgram(vertexShaderSource: String, fragmentShaderSource: String): Int {
        // A compile failure in either shader throws from compileShader before the link is tried.
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource))
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource))
        GLES20.glLinkProgram(program)
        // GL reports link status as 0 on failure. The log has to be read before glDeleteProgram,
        // because the log goes with the program.
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetProgramInfoLog(program)
            GLES20.glDeleteProgram(program)
            throw RuntimeException("link failed: $log")
        }
        return program
    }

    /**
     * Returns a compiled shader of [type]. On failure the shader is deleted and GL's info log goes
     * into the exception.
     */
    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            // Read the log before deleting, because the shader's log is freed with it.
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw RuntimeException("compile failed: $log")
        }
        return shader
    }

    /** Throws when GL reports an error since the last check. */
    fun checkError() {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            // For example, GL_INVALID_ENUM is reported as "GL error 0x500".
            throw RuntimeException("GL error 0x" + Integer.toHexString(error))
        }
    }
}
