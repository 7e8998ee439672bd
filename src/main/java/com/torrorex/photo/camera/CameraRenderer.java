/*
 * Connects the camera preview to the screen through OpenGL ES 2.0. attachTo installs the renderer
 * on the view. onSurfaceCreated makes the OES texture and SurfaceTexture, starts the CameraHolder
 * preview and prepares the filter; onSurfaceChanged records the size; onDrawFrame latches each
 * frame and draws it. setFilter and refresh post their work to the GL thread through queueEvent,
 * and surfaceReady tells that work whether GL objects may be touched yet. processBitmap runs the
 * same filter on a still bitmap through a temporary frame buffer, then rebuilds the filter for the
 * preview size.
 */
package com.torrorex.photo.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.torrorex.photo.camera.device.CameraHolder;
import com.torrorex.photo.camera.device.CameraInfo;
import com.torrorex.photo.camera.filter.Filter;
import com.torrorex.photo.camera.filter.GlFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of CameraGLSurfaceView: opens the camera into an OES texture (SurfaceTexture) and
 * draws each frame through the current filter, by its draw type: its OES program, an
 * android.media.effect Effect, or each tile of a group in its region. Runs on the GL thread.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {
    /**
     * Clip-space positions of the four corners in triangle-strip order (bottom-left, bottom-right,
     * top-left, top-right), covering the whole viewport.
     */
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Unrotated texture coordinates for the same corners; used for plain 2D textures and as the
     * base of cameraCoords.
     */
    private static final float[] TEXTURE = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private Filter filter;
    private CameraGLSurfaceView view;
    /**
     * Set in onSurfaceCreated. While it is false, setFilter only swaps the field and refresh does
     * nothing.
     */
    private boolean surfaceReady;
    /**
     * Surface size from onSurfaceChanged; it sizes the effect frame buffer and is used to rebuild
     * the filter after processBitmap.
     */
    private int width, height;

    /**
     * GL_TEXTURE_EXTERNAL_OES texture that the SurfaceTexture fills with camera frames.
     */
    private int cameraTexture;
    private SurfaceTexture surfaceTexture;
    /**
     * The SurfaceTexture's 4x4 column-major matrix for the latest frame.
     */
    private final float[] transform = new float[16];
    // screen corners in texture space before the SurfaceTexture transform (camera rotation, mirror)
    private final float[] cameraCoords = new float[16];
    /**
     * Direct buffers, because glVertexAttribPointer reads vertex data from native memory.
     */
    private final FloatBuffer cubeBuffer = floatBuffer(CUBE);
    private final FloatBuffer textureBuffer = floatBuffer(TEXTURE);
    /**
     * Eight values, s and t for each of the four corners, rewritten on every frame from
     * cameraCoords and transform.
     */
    private final FloatBuffer cameraBuffer = floatBuffer(new float[8]);

    // frame buffer for the Effect draw type: camera frame in [0], effect output in [1]
    private int[] effectFrameBuffer;
    /**
     * [0] receives the camera frame drawn through the OES program; [1] receives the Effect output.
     */
    private int[] effectTextures;

    public CameraRenderer(Filter filter) {
        this.filter = filter;
    }

    /**
     * Must run before setFilter or refresh, since both post to this view.
     */
    public void attachTo(CameraGLSurfaceView view) {
        this.view = view;
        // The client version has to be set before setRenderer and the render mode after it. With
        // RENDERMODE_WHEN_DIRTY, a frame is drawn only when a render is requested.
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Replaces the filter; null draws the frames unchanged. The old one is released on the GL
     * thread.
     */
    public void setFilter(Filter filter) {
        final Filter next = filter != null ? filter : new GlFilter();
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Before the surface exists there is nothing to release: onSurfaceCreated prepares
                // whatever filter is current at that point, and onSurfaceChanged gives it the
                // size.
                if (surfaceReady) {
                    CameraRenderer.this.filter.release();
                    next.prepare();
                    next.onOutputSizeChanged(width, height);
                }
                // Assigned after the release above, so release acts on the old filter.
                CameraRenderer.this.filter = next;
            }
        });
    }

    /**
     * Builds the filter's programs again, with the values it holds now.
     */
    public void refresh() {
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Skipped before the surface exists, since onSurfaceCreated prepares the filter
                // then anyway.
                if (surfaceReady) {
                    reset(filter, width, height);
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface comes with a new GL context, so the camera texture and SurfaceTexture are
        // made again on every call.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        cameraTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        // External OES textures accept only nearest or linear filtering and clamp-to-edge
        // wrapping.
        setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        if (surfaceTexture != null) {
            // The previous SurfaceTexture is tied to the lost texture, so it is released before a
            // new one replaces it.
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(cameraTexture);
        // The view is told of every new camera frame.
        surfaceTexture.setOnFrameAvailableListener(view);

        // The preview goes into the texture. The camera's orientation and facing fix cameraCoords
        // for every later frame.
        CameraHolder.open(0);
        CameraHolder.setPreviewTexture(surfaceTexture);
        CameraHolder.startPreview();
        setCameraCoords(CameraHolder.getCameraInfo());

        filter.prepare();
        // Frame buffer names from the old context are no longer valid, so the next effect frame
        // creates new ones.
        effectFrameBuffer = null;
        // Set last, once the filter is prepared, so queued setFilter and refresh calls can touch
        // GL from this point on.
        surfaceReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        filter.onOutputSizeChanged(width, height);
        // The frame buffer textures still have the old size, so they are deleted and the next
        // effect frame makes them at width x height.
        if (effectFrameBuffer != null) {
            deleteFrameBuffer(effectFrameBuffer, effectTextures);
            effectFrameBuffer = null;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // updateTexImage latches the newest camera frame into cameraTexture on the GL thread. The
        // transform is read after it because the matrix belongs to that frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transform);
        float[] corner = new float[4];
        for (int i = 0; i < 4; i++) {
            // Corner i of cameraCoords is multiplied by transform; only the resulting s and t are
            // kept.
            Matrix.multiplyMV(corner, 0, transform, 0, cameraCoords, i * 4);
            cameraBuffer.put(i * 2, corner[0]);
            cameraBuffer.put(i * 2 + 1, corner[1]);
        }

        // Effect filters take two passes: the camera frame into one texture, the Effect from that
        // texture into a second, and then the second onto the screen.
        if (filter.getDrawType() == Filter.DrawType.DRAW_EFFECTDRAW) {
            if (effectFrameBuffer == null) {
                effectFrameBuffer = new int[1];
                effectTextures = new int[2];
                // Made lazily at the surface size; onSurfaceChanged and onSurfaceCreated set it
                // back to null.
                createFrameBuffer(width, height, effectFrameBuffer, effectTextures);
            }
            bindFrameBuffer(effectFrameBuffer[0], effectTextures[0]);
            // This pass applies the camera transform, so the later passes use plain coordinates.
            drawWith(filter, filter.getOutputWidth(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture, cameraBuffer);
            // Switches back to the screen frame buffer before the Effect runs and its result is
            // drawn.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            filter.getEffect().apply(effectTextures[0], width, height, effectTextures[1]);
            // The full-screen viewport is set again before the final draw.
            GLES20.glViewport(0, 0, width, height);
            // textureBuffer is used because the image in effectTextures[1] already stands upright.
            drawWith(filter, filter.getOutputHeight(), GLES20.GL_TEXTURE_2D, effectTextures[1], textureBuffer);
        } else {
            // Non-effect filters read the camera texture directly, using the transformed
            // coordinates.
            drawTiles(filter, true, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture, cameraBuffer);
        }
    }

    /**
     * Runs on the GL thread: the bitmap drawn through the current filter (its 2D program) into a
     * new bitmap of the same size. The filter is built again for the picture, then for the
     * preview.
     */
    public Bitmap processBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] frameBuffer = new int[1];
        int[] textures = new int[2];
        // Two w x h textures: [0] receives the bitmap, and [1] is what the frame buffer renders
        // into and what is read back.
        createFrameBuffer(w, h, frameBuffer, textures);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // texImage2D replaces the storage of textures[0] with the bitmap's pixels.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        // a filter's queued uniforms are used up by the preview: build it again for this size
        reset(filter, w, h);
        // The viewport must match the bitmap, not the surface, so that the draw fills textures[1].
        GLES20.glViewport(0, 0, w, h);
        boolean effect = filter.getDrawType() == Filter.DrawType.DRAW_EFFECTDRAW;
        if (effect) {
            // The Effect writes straight into textures[1]. For this draw type no program runs, and
            // the read below returns the Effect output.
            filter.getEffect().apply(textures[0], w, h, textures[1]);
        }
        bindFrameBuffer(frameBuffer[0], textures[1]);
        if (!effect) {
            // textureBuffer, not cameraBuffer, because the bitmap needs no camera rotation or
            // mirroring.
            drawTiles(filter, false, GLES20.GL_TEXTURE_2D, textures[0], textureBuffer);
        }
        // bitmap row 0 went to y = 0, which glReadPixels returns first: the result stands upright
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        // Reads w x h x 4 bytes, one RGBA quadruple per pixel; a 1000 x 800 bitmap gives 3,200,000
        // bytes.
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The temporary frame buffer and both textures are deleted before the result bitmap is
        // built.
        deleteFrameBuffer(frameBuffer, textures);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // rewind puts the position back at 0 so copyPixelsFromBuffer reads from the start. The
        // RGBA byte order matches how an ARGB_8888 bitmap stores its pixels in memory.
        pixels.rewind();
        result.copyPixelsFromBuffer(pixels);

        // The filter was built for w x h above, so it is rebuilt for the preview's surface size.
        reset(filter, width, height);
        GLES20.glViewport(0, 0, width, height);
        return result;
    }

    private static void reset(Filter filter, int width, int height) {
        // Release comes before prepare so the old programs are freed before new ones are made; the
        // size is given last.
        filter.release();
        filter.prepare();
        filter.onOutputSizeChanged(width, height);
    }

    /**
     * One draw, or one per tile of a group, each in the tile's region, with the OES program
     * (getOutputWidth) or the 2D one (getOutputHeight).
     */
    private void drawTiles(Filter filter, boolean oes, int target, int texture, FloatBuffer coords) {
        // Filters that are not groups draw once, in the current viewport.
        if (filter.getDrawType() != Filter.DrawType.DRAW_COMBODRAW) {
            drawWith(filter, oes ? filter.getOutputWidth() : filter.getOutputHeight(), target, texture, coords);
            return;
        }
        int[] viewport = new int[4];
        // The current viewport is saved so it can be restored after the tiles change it.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        for (int i = 0; i < filter.getTileCount(); i++) {
            Filter tile = filter.getFilter(i);
            Rect region = tile.getRegion();
            // GL's viewport origin is the bottom-left corner, so region.top is taken as a distance
            // from the bottom edge. A region of (0, 0, 540, 960) fills the lower-left quarter of a
            // 1080 x 1920 surface.
            GLES20.glViewport(region.left, region.top, region.width(), region.height());
            drawWith(tile, oes ? tile.getOutputWidth() : tile.getOutputHeight(), target, texture, coords);
        }
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    private void drawWith(Filter filter, int program, int target, int texture, FloatBuffer coords) {
        // The program is put in use before filter.draw(), because GL uniform calls act on the
        // program in use.
        GLES20.glUseProgram(program);
        filter.draw();
        // The filter's shaders have to use these attribute names and the inputImageTexture
        // sampler; glGetAttribLocation returns -1 for a name that is missing.
        int position = GLES20.glGetAttribLocation(program, "vPosition");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // position(0) is needed because glVertexAttribPointer reads from the buffer's current
        // position.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(position);
        coords.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(coordinate);
        // The texture is bound on unit 0, and the sampler uniform is set to 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        // The four strip vertices make two triangles that cover the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        // Unbinding leaves no texture on the target for the next draw.
        GLES20.glBindTexture(target, 0);
    }

    /**
     * Texture corners for the screen corners: the camera image turned clockwise by its
     * orientation, mirrored for a front camera.
     */
    private void setCameraCoords(CameraInfo info) {
        // Without camera info, the orientation is 0 and there is no mirroring.
        int orientation = info != null ? info.orientation : 0;
        boolean mirror = info != null && info.frontFacing;
        double angle = Math.toRadians(orientation);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        for (int i = 0; i < 4; i++) {
            // Each corner is moved so the image centre sits at (0, 0), so the rotation turns it
            // about the middle of the image.
            float x = TEXTURE[i * 2] - 0.5f;
            float y = TEXTURE[i * 2 + 1] - 0.5f;
            if (mirror) {
                // The mirror flips x before the rotation.
                x = -x;
            }
            // screen point p shows the image point p turned counter-clockwise by the orientation
            cameraCoords[i * 4] = Math.round(x * cos - y * sin + 0.5f);
            // Math.round snaps each value to exactly 0 or 1, removing the tiny errors of cos and
            // sin at right angles. At orientation 90 the corners (0,0), (1,0), (0,1), (1,1) become
            // (1,0), (1,1), (0,0), (0,1).
            cameraCoords[i * 4 + 1] = Math.round(x * sin + y * cos + 0.5f);
            cameraCoords[i * 4 + 2] = 0.0f;
            // z = 0 and w = 1 make each corner a point, so the translation part of the
            // SurfaceTexture transform applies in onDrawFrame.
            cameraCoords[i * 4 + 3] = 1.0f;
        }
    }

    private static void createFrameBuffer(int width, int height, int[] frameBuffer, int[] textures) {
        // One frame buffer and textures.length textures, each given w x h RGBA storage with no
        // data.
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // OpenGL ES 2.0 requires linear filtering without mipmaps and clamp-to-edge wrapping
            // for textures whose sizes are not powers of two, such as 1080 x 1920.
            setTextureParameters(GLES20.GL_TEXTURE_2D);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        // Unbinding keeps later calls from changing the last texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static void bindFrameBuffer(int frameBuffer, int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        // Attaches the texture as colour attachment 0, so draws and glReadPixels use it until the
        // default frame buffer is bound again.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
    }

    private static void deleteFrameBuffer(int[] frameBuffer, int[] textures) {
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }

    private static void setTextureParameters(int target) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float in native order, so CUBE's 8 values take 32 bytes; position(0)
        // makes reads start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
