/*
 * Draws an animated multi-color gradient into a GLSurfaceView, using an OpenGL ES 3.0 shader
 * program and one oversized triangle. onSurfaceCreated compiles and links the shaders, caches the
 * uniform locations and records the vertex layout in a vertex array object. onSurfaceChanged
 * stores the viewport size, and onDrawFrame clears to backgroundColor, uploads the public fields
 * as uniforms and draws. The fields are read on every frame, so changes show on the next frame.
 * Blending is the exception: it is switched on or off from transparent only at surface creation.
 */
package app.effects

import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLSurfaceView
import debug.DebugLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * GLSurfaceView的渲染器，负责渲染颜色渐变效果
 */
class ColorBendsRenderer : GLSurfaceView.Renderer {
    // OpenGL相关变量
    private lateinit var vertexBuffer: FloatBuffer
    /**
     * These are one-element arrays because the glGen and glDelete calls fill and read ids through
     * an array. A value of 0 means nothing is held, and release relies on that.
     */
    private val vertexArray = IntArray(1)
    private val bufferIds = IntArray(1)
    /**
     * Holds the linked program id. When creation fails and DebugLog.enabled is off, it stays 0 and
     * drawing goes on with it.
     */
    private var program: Int = 0

    // 渲染参数
    private var startTimeMillis: Long = 0
    /**
     * Only the first 8 entries reach the shader, as RGB with alpha dropped. An empty list sends
     * count 0, and the shader then uses its three-channel fallback pattern.
     */
    var colors = listOf(Color.parseColor("#2990ff"), Color.parseColor("#ff9ffc"), Color.parseColor("#50f736"))
    /**
     * This is the clear color for each frame, split into 0..1 channels in onDrawFrame. With
     * blending on, the shader output is drawn over it.
     */
    var backgroundColor: Int = Color.TRANSPARENT
    /**
     * Degrees per second added to angle. For example, angle 135 with rotationSpeed 10 gives 155
     * degrees after 2 s.
     */
    @JvmField var rotationSpeed = 0f
    @JvmField var angle: Float = 135f
    @JvmField var speed = 0.2f
    /**
     * Sent every frame as uTransparent, which makes alpha follow color coverage and premultiplies
     * rgb. GL blending, however, follows this value only at onSurfaceCreated.
     */
    @JvmField var transparent = true
    /**
     * The pattern coordinates are divided by this, so larger values enlarge the pattern. The
     * shader clamps the divisor to at least 0.0001.
     */
    @JvmField var scale = 1f
    @JvmField var frequency = 1f
    /**
     * At 0 the pattern is unwarped. Values up to 1 blend in the warped sample, and values above 1
     * only raise the displacement gain, so 2 doubles it.
     */
    @JvmField var warpStrength = 1f
    /**
     * Grain strength. At 0.0001 or below the shader skips noise; otherwise each pixel shifts by up
     * to half this amount either way.
     */
    var noise = 0.1f
    /**
     * Corner radius in pixels, with 0 turning the cutout off. A pixel inside a corner square but
     * farther than the radius from that corner's arc centre is output fully transparent.
     */
    var cornerRadius = 0f

    // Uniform位置
    private var canvasLocation: Int = -1
    /**
     * Each location is cached once per surface. It is -1 when the name is absent from the linked
     * program, and GL ignores uniform uploads to -1.
     */
    private var timeLocation: Int = -1
    private var speedLocation: Int = -1
    private var rotLocation: Int = -1
    private var colorCountLocation: Int = -1
    private var colorsLocation: Int = -1
    private var transparentLocation: Int = -1
    private var scaleLocation: Int = -1
    private var frequencyLocation: Int = -1
    private var warpStrengthLocation: Int = -1
    private var noiseLocation: Int = -1
    private var cornerRadiusLocation: Int = -1
    
    /**
     * These start at 1 so the aspect ratio uCanvas.x / uCanvas.y stays finite until
     * onSurfaceChanged gives the real size.
     */
    private var canvasWidth = 1
    private var canvasHeight = 1

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // uTime restarts at 0 whenever the surface is recreated.
        startTimeMillis = System.currentTimeMillis()

        // The points (-1,-1), (3,-1) and (-1,3) form one triangle that covers the whole -1..1 clip
        // square, so a single 3-vertex draw fills the viewport.
        val vertices = floatArrayOf(-1f, -1f, 3f, -1f, -1f, 3f)
        // The buffer is direct and in native byte order, with 4 bytes per float, so GL can read it
        // as-is.
        val byteBuffer = ByteBuffer.allocateDirect(vertices.size * 4)
        byteBuffer.order(ByteOrder.nativeOrder())
        val floatBuffer = byteBuffer.asFloatBuffer()
        floatBuffer.put(vertices)
        // Rewinding is needed because put leaves the position at the end, and glBufferData reads
        // from the current position.
        floatBuffer.position(0)
        vertexBuffer = floatBuffer

        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SRC)
        // The fragment shader is compiled only if the vertex shader was created; otherwise both
        // stay 0.
        val fragmentShader = if (vertexShader != 0) compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SRC) else 0

        if (vertexShader != 0 && fragmentShader != 0) {
            val newProgram = GLES20.glCreateProgram()
            if (newProgram != 0) {
                GLES20.glAttachShader(newProgram, vertexShader)
                GLES20.glAttachShader(newProgram, fragmentShader)
                GLES20.glLinkProgram(newProgram)
                val linkStatus = IntArray(1)
                GLES20.glGetProgramiv(newProgram, GLES20.GL_LINK_STATUS, linkStatus, 0)
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    val error = GLES20.glGetProgramInfoLog(newProgram)
                    GLES20.glDeleteProgram(newProgram)
                    // Link errors throw only when DebugLog.enabled.
                    if (DebugLog.enabled) throw RuntimeException("Failed to link program: $error")
                }
                // The shaders are deleted once linking is done; the linked program keeps what it
                // needs.
                GLES20.glDeleteShader(vertexShader)
                GLES20.glDeleteShader(fragmentShader)
            }
            program = newProgram
        } else {
            program = 0
        }
         // Throws only when DebugLog.enabled. Otherwise setup continues with program 0.
         if (program == 0) {
             if (DebugLog.enabled) throw RuntimeException("Failed to create program")
         }

        canvasLocation = GLES20.glGetUniformLocation(program, "uCanvas")
        timeLocation = GLES20.glGetUniformLocation(program, "uTime")
        speedLocation = GLES20.glGetUniformLocation(program, "uSpeed")
        rotLocation = GLES20.glGetUniformLocation(program, "uRot")
        colorCountLocation = GLES20.glGetUniformLocation(program, "uColorCount")
        // This is the location of the first array element; glUniform3fv fills all 8 elements from
        // there.
        colorsLocation = GLES20.glGetUniformLocation(program, "uColors[0]")
        transparentLocation = GLES20.glGetUniformLocation(program, "uTransparent")
        scaleLocation = GLES20.glGetUniformLocation(program, "uScale")
        frequencyLocation = GLES20.glGetUniformLocation(program, "uFrequency")
        warpStrengthLocation = GLES20.glGetUniformLocation(program, "uWarpStrength")
        noiseLocation = GLES20.glGetUniformLocation(program, "uNoise")
        cornerRadiusLocation = GLES20.glGetUniformLocation(program, "uCornerRadius")

        // The vertex array object records the attribute layout and its buffer, so onDrawFrame only
        // has to bind it before drawing.
        GLES30.glGenVertexArrays(1, vertexArray, 0)
        GLES20.glGenBuffers(1, bufferIds, 0)

        GLES30.glBindVertexArray(vertexArray[0])
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferIds[0])
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.size * 4, vertexBuffer, GLES20.GL_STATIC_DRAW)

        // aPos reads 2 floats per vertex, tightly packed with stride 0, starting at offset 0 of
        // the bound buffer.
        val aPos = GLES20.glGetAttribLocation(program, "aPos")
        GLES20.glEnableVertexAttribArray(aPos)
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, 0)
        GLES30.glBindVertexArray(0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        // Source factor ONE is premultiplied-alpha blending. It matches the shader, which
        // multiplies rgb by a when uTransparent is set.
        if (transparent) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES20.glDisable(GLES20.GL_BLEND)
        }

        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
        // The shader maps vUv 0..1 across this viewport. It uses the size for the aspect ratio and
        // for the corner radius in pixels.
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Seconds since onSurfaceCreated; for example, 1500 ms gives 1.5.
        val elapsed = (System.currentTimeMillis() - startTimeMillis) / 1000f
        // Channel bytes 0..255 become floats 0..1, so 255 gives 1.0.
        val red = Color.red(backgroundColor) / 255f
        val green = Color.green(backgroundColor) / 255f
        val blue = Color.blue(backgroundColor) / 255f
        val alpha = Color.alpha(backgroundColor) / 255f
        GLES20.glClearColor(red, green, blue, alpha)

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        GLES20.glUseProgram(program)
        // angle is reduced mod 360 before the time-based rotation is added. Only its cosine and
        // sine reach the shader, as uRot.
        val degrees = angle % 360f + rotationSpeed * elapsed
        val radians = Math.toRadians(degrees.toDouble())
        val cosAngle = kotlin.math.cos(radians).toFloat()
        val sinAngle = kotlin.math.sin(radians).toFloat()

        GLES20.glUniform2f(canvasLocation, canvasWidth.toFloat(), canvasHeight.toFloat())
        GLES20.glUniform1f(timeLocation, elapsed)
        GLES20.glUniform1f(speedLocation, speed)
        GLES20.glUniform2f(rotLocation, cosAngle, sinAngle)
        GLES20.glUniform1f(scaleLocation, scale)
        GLES20.glUniform1f(frequencyLocation, frequency)
        GLES20.glUniform1f(warpStrengthLocation, warpStrength)
        GLES20.glUniform1f(noiseLocation, noise)
        GLES20.glUniform1i(transparentLocation, if (transparent) 1 else 0)
        GLES20.glUniform1f(cornerRadiusLocation, cornerRadius)

        // The colors are converted again on every frame, so replacing the list takes effect on the
        // next draw.
        val (count, data) = hexToRgb8(colors)
        GLES20.glUniform1i(colorCountLocation, count)
        // All 8 vec3 slots are always uploaded. The shader loop stops at uColorCount, so the
        // zero-filled slots are never read.
        GLES20.glUniform3fv(colorsLocation, 8, data, 0)

        GLES30.glBindVertexArray(vertexArray[0])
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3)
        GLES30.glBindVertexArray(0)
    }

    /**
     * Frees what onSurfaceCreated made. Must run on the GL thread.
     */
    fun release() {
        // Each id is zeroed after deletion, so a second release does nothing, and a later
        // onSurfaceCreated creates fresh objects.
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
        if (bufferIds[0] != 0) {
            GLES20.glDeleteBuffers(1, bufferIds, 0)
            bufferIds[0] = 0
        }
        if (vertexArray[0] != 0) {
            GLES30.glDeleteVertexArrays(1, vertexArray, 0)
            vertexArray[0] = 0
        }
    }

    companion object {
        /**
         * vUv maps aPos from -1..1 to 0..1, while gl_Position negates both axes and so turns the
         * image 180 degrees. For example, aPos (-1,-1) gives vUv (0,0) at clip position (1,1).
         */
        private const val VERTEX_SRC = "#version 300 es\n" +
                "precision highp float;\n" +
                "in vec2 aPos;\n" +
                "out vec2 vUv;\n" +
                "void main() {\n" +
                "  vUv = aPos * 0.5 + 0.5;\n" +
                "  gl_Position = vec4(-aPos.x, -aPos.y, 0.0, 1.0);\n" +
                "}\n"

        /**
         * For each pixel, vUv is recentred to -1..1, rotated by uRot, stretched by width/height,
         * divided by uScale, compressed by 0.5 + 0.2*|q|^2 and shifted by 0.2*cos(uTime*uSpeed).
         * Each color up to uColorCount gets the weight w = 1 - exp(-6/exp(6m)) from a wavy
         * distance m, so m = 0 gives about 0.998 and w falls as m grows. Weighted colors are
         * summed and clamped, and alpha is the largest weight when transparent. With no colors,
         * three passes fill r, g and b instead.
         */
        private const val FRAGMENT_SRC = "#version 300 es\n" +
                "precision highp float;\n" +
                "#define MAX_COLORS 8\n" +
                "uniform vec2 uCanvas;\n" +
                "uniform float uTime;\n" +
                "uniform float uSpeed;\n" +
                "uniform vec2 uRot;\n" +
                "uniform int uColorCount;\n" +
                "uniform vec3 uColors[MAX_COLORS];\n" +
                "uniform int uTransparent;\n" +
                "uniform float uScale;\n" +
                "uniform float uFrequency;\n" +
                "uniform float uWarpStrength;\n" +
                "uniform float uNoise;\n" +
                "uniform float uCornerRadius;\n" +
                "in vec2 vUv;\n" +
                "out vec4 outColor;\n" +
                "\n" +
                "void main() {\n" +
                "  float t = uTime * uSpeed;\n" +
                "  vec2 p = vUv * 2.0 - 1.0;\n" +
                "  vec2 rp = vec2(p.x * uRot.x - p.y * uRot.y, p.x * uRot.y + p.y * uRot.x);\n" +
                "  vec2 q = vec2(rp.x * (uCanvas.x / uCanvas.y), rp.y);\n" +
                "  q /= max(uScale, 0.0001);\n" +
                "  q /= 0.5 + 0.2 * dot(q, q);\n" +
                "  q += 0.2 * cos(t) - 7.56;\n" +
                "\n" +
                "  vec3 col = vec3(0.0);\n" +
                "  float a = 1.0;\n" +
                "\n" +
                "  if (uColorCount > 0) {\n" +
                "    vec2 s = q;\n" +
                "    vec3 sumCol = vec3(0.0);\n" +
                "    float cover = 0.0;\n" +
                "    for (int i = 0; i < MAX_COLORS; ++i) {\n" +
                "      if (i >= uColorCount) break;\n" +
                "      s -= 0.01;\n" +
                "      vec2 r = sin(1.5 * (s.yx * uFrequency) + 2.0 * cos(s * uFrequency));\n" +
                "      float m0 = length(r + sin(5.0 * r.y * uFrequency - 3.0 * t + float(i)) / 4.0);\n" +
                "      float kBelow = clamp(uWarpStrength, 0.0, 1.0);\n" +
                "      float kMix = pow(kBelow, 0.3);\n" +
                "      float gain = 1.0 + max(uWarpStrength - 1.0, 0.0);\n" +
                "      vec2 disp = (r - s) * kBelow;\n" +
                "      vec2 warped = s + disp * gain;\n" +
                "      float m1 = length(warped + sin(5.0 * warped.y * uFrequency - 3.0 * t + float(i)) / 4.0);\n" +
                "      float m = mix(m0, m1, kMix);\n" +
                "      float w = 1.0 - exp(-6.0 / exp(6.0 * m));\n" +
                "      sumCol += uColors[i] * w;\n" +
                "      cover = max(cover, w);\n" +
                "    }\n" +
                "    col = clamp(sumCol, 0.0, 1.0);\n" +
                "    a = uTransparent > 0 ? cover : 1.0;\n" +
                "  } else {\n" +
                "    vec2 s = q;\n" +
                "    for (int k = 0; k < 3; ++k) {\n" +
                "      s -= 0.01;\n" +
                "      vec2 r = sin(1.5 * (s.yx * uFrequency) + 2.0 * cos(s * uFrequency));\n" +
                "      float m0 = length(r + sin(5.0 * r.y * uFrequency - 3.0 * t + float(k)) / 4.0);\n" +
                "      float kBelow = clamp(uWarpStrength, 0.0, 1.0);\n" +
                "      float kMix = pow(kBelow, 0.3);\n" +
                "      float gain = 1.0 + max(uWarpStrength - 1.0, 0.0);\n" +
                "      vec2 disp = (r - s) * kBelow;\n" +
                "      vec2 warped = s + disp * gain;\n" +
                "      float m1 = length(warped + sin(5.0 * warped.y * uFrequency - 3.0 * t + float(k)) / 4.0);\n" +
                "      float m = mix(m0, m1, kMix);\n" +
                "      col[k] = 1.0 - exp(-6.0 / exp(6.0 * m));\n" +
                "    }\n" +
                "    a = uTransparent > 0 ? max(max(col.r, col.g), col.b) : 1.0;\n" +
                "  }\n" +
                "\n" +
                "  if (uNoise > 0.0001) {\n" +
                "    float n = fract(sin(dot(gl_FragCoord.xy + vec2(uTime), vec2(12.9898, 78.233))) * 43758.5453123);\n" +
                "    col += (n - 0.5) * uNoise;\n" +
                "    col = clamp(col, 0.0, 1.0);\n" +
                "  }\n" +
                "\n" +
                "  vec3 rgb = (uTransparent > 0) ? col * a : col;\n" +
                "  \n" +
                "  // \u5706\u89d2\u5904\u7406\n" +
                "  if (uCornerRadius > 0.0) {\n" +
                "    vec2 uv = vUv;\n" +
                "    vec2 size = uCanvas;\n" +
                "    vec2 pos = uv * size;\n" +
                "    \n" +
                "    // \u8ba1\u7b97\u5230\u56db\u4e2a\u89d2\u7684\u8ddd\u79bb\n" +
                "    vec2 topLeft = vec2(uCornerRadius, uCornerRadius);\n" +
                "    vec2 topRight = vec2(size.x - uCornerRadius, uCornerRadius);\n" +
                "    vec2 bottomLeft = vec2(uCornerRadius, size.y - uCornerRadius);\n" +
                "    vec2 bottomRight = vec2(size.x - uCornerRadius, size.y - uCornerRadius);\n" +
                "    \n" +
                "    // \u68c0\u67e5\u662f\u5426\u5728\u5706\u89d2\u533a\u57df\u5185\n" +
                "    bool inCorner = false;\n" +
                "    \n" +
                "    // \u5de6\u4e0a\u89d2\n" +
                "    if (pos.x < uCornerRadius && pos.y < uCornerRadius) {\n" +
                "      float dist = length(pos - topLeft);\n" +
                "      if (dist > uCornerRadius) {\n" +
                "        outColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                "        return;\n" +
                "      }\n" +
                "    }\n" +
                "    // \u53f3\u4e0a\u89d2\n" +
                "    else if (pos.x > size.x - uCornerRadius && pos.y < uCornerRadius) {\n" +
                "      float dist = length(pos - topRight);\n" +
                "      if (dist > uCornerRadius) {\n" +
                "        outColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                "        return;\n" +
                "      }\n" +
                "    }\n" +
                "    // \u5de6\u4e0b\u89d2\n" +
                "    else if (pos.x < uCornerRadius && pos.y > size.y - uCornerRadius) {\n" +
                "      float dist = length(pos - bottomLeft);\n" +
                "      if (dist > uCornerRadius) {\n" +
                "        outColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                "        return;\n" +
                "      }\n" +
                "    }\n" +
                "    // \u53f3\u4e0b\u89d2\n" +
                "    else if (pos.x > size.x - uCornerRadius && pos.y > size.y - uCornerRadius) {\n" +
                "      float dist = length(pos - bottomRight);\n" +
                "      if (dist > uCornerRadius) {\n" +
                "        outColor = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                "        return;\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "  \n" +
                "  outColor = vec4(rgb, a);\n" +
                "}\n"

        /**
         * 编译着色器，编译失败时删除着色器，调试模式下抛出异常
         */
        private fun compileShader(type: Int, source: String): Int {
            // Returns 0 when glCreateShader fails, and the caller treats 0 as failure.
            val shader = GLES20.glCreateShader(type)
            if (shader == 0) {
                return 0
            }
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] == 0) {
                val error = GLES20.glGetShaderInfoLog(shader)
                GLES20.glDeleteShader(shader)
                // Compile errors throw only when DebugLog.enabled.
                if (DebugLog.enabled) throw RuntimeException("Failed to compile shader: $error")
            }
            return shader
        }

        /**
         * 取前 8 个颜色转换为 RGB 浮点数组，不足部分补 0，返回颜色数量和数组
         */
        private fun hexToRgb8(colors: List<Int>): Pair<Int, FloatArray> {
            // 24 floats hold 8 colors x 3 channels, matching MAX_COLORS 8. For example, 3 colors
            // fill slots 0-2, leave 15 zeros and return count 3.
            val data = FloatArray(24)
            val list = colors.take(8)
            for (i in 0 until 8) {
                val base = i * 3
                if (i < list.size) {
                    val color = list[i]
                    data[base] = Color.red(color) / 255f
                    data[base + 1] = Color.green(color) / 255f
                    data[base + 2] = Color.blue(color) / 255f
                } else {
                    data[base] = 0f
                    data[base + 1] = 0f
                    data[base + 2] = 0f
                }
            }
            return Pair(list.size, data)
        }
    }
}
