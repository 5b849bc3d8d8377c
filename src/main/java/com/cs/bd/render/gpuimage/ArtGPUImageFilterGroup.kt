/*
 * Chains a list of ArtGPUImageFilter instances, with nested groups flattened into one merged list,
 * so that each filter's output texture feeds the next filter. Drawing ping-pongs between two
 * offscreen framebuffers and uses a third for extra copy passes through mOriginalFilter, and only
 * the last filter draws to the default framebuffer. The add, remove and replace methods edit
 * mFilters and then rebuild mMergedFilters with its alternating mIsCoordFlip flags.
 * onOutputSizeChanged creates the GL framebuffers, and dispatchDraw creates them lazily if they
 * are missing, so GL work must run on the thread that owns the context. Lifecycle, size and
 * intensity calls go to the direct children, while time clips go to the merged leaf filters.
 */
package com.cs.bd.render.gpuimage

import android.opengl.GLES20
import android.util.Pair
import com.cs.bd.render.gpuimage.util.TextureRotationUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * GPUImage的过滤器组
 */
class ArtGPUImageFilterGroup() : ArtGPUImageFilter() {

    // 持有多个帧缓冲，中间进行绘制
    var mFrameBuffers: IntArray? = null

    /**
     * Colour attachments of mFrameBuffers at the same index: slots 0 and 1 alternate as step
     * outputs, and slot 2 holds the copy passes.
     */
    var mFrameBufferTextures: IntArray? = null

    // 实际进行渲染的vertex，texture缓冲
    var mGLVertexBuffer: FloatBuffer
    /**
     * Together with mGLVertexBuffer, this is the group-owned geometry used for every step after
     * the first; the first step uses the buffers passed to draw.
     */
    private var mGLTextureBuffer: FloatBuffer

    // 原始帧的过滤器
    var mOriginalFilter = ArtGPUImageFilter()

    // 持有的过滤器
    var mFilters: ArrayList<ArtGPUImageFilter> = arrayListOf()

    // 合并了过滤器, 采用的方法是将group的过滤器合并到top层，方便计算
    var mMergedFilters: ArrayList<ArtGPUImageFilter> = arrayListOf()

    init {
        // The buffers are direct, in native byte order, with four bytes per float, because GLES20
        // attribute pointers read from native memory.
        mGLVertexBuffer = ByteBuffer.allocateDirect(ArtGPUImageRenderer.CUBE.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
        // Rewinding to position 0 after put lets readers start at the first coordinate; without it
        // the buffer would sit at its end.
        mGLVertexBuffer.put(ArtGPUImageRenderer.CUBE).position(0)
        mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.size * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
        mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0)
        // mFilters is still empty here, so this call only leaves mMergedFilters empty.
        updateMergedFilters()
    }

    // 释放相关资源
    private fun destroyFrameBuffers() {
        // Each array is set to null after deletion, so a second call does nothing and dispatchDraw
        // can see that the buffers are gone.
        mFrameBufferTextures?.let {
            GLES20.glDeleteTextures(it.size, it, 0)
            mFrameBufferTextures = null
        }
        mFrameBuffers?.let {
            GLES20.glDeleteFramebuffers(it.size, it, 0)
            mFrameBuffers = null
        }
    }

    /**
     * 多个过滤器的绘制顺序，通过帧缓冲实现,
     * 这里渲染需要注意 flip的过滤器需要在另一个帧缓冲中先chain一次，根据chain的次数进行判断
     */
    @Synchronized
    private fun dispatchDraw(textureId: Int, vertexBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, timestamp: Long) {
        runPendingOnDrawTasks()

        // More than one merged filter needs the three frame buffers. Filters added after the last
        // onOutputSizeChanged get them made here, on the GL thread; without a size drawing stops.
        // A group with zero or one filter draws straight to the current target without them.
        if (mIsInitialized && mFrameBuffers == null && mMergedFilters.size > 1 && mOutputWidth > 0) {
            updateFrameBuffer()
        }
        // && binds tighter than ||, so an uninitialised group never draws, and an initialised one
        // is blocked only when it has several merged filters but no buffers.
        if (!mIsInitialized || (mFrameBuffers == null || mFrameBufferTextures == null) && mMergedFilters.size > 1) {
            return
        }

        // This is the texture the current step samples; it starts as the input and, after each
        // step that is not the last, moves to that step's output slot.
        var previousTexture = textureId

        val filterCount = mMergedFilters.size
        for (i in 0 until filterCount) {
            val lastStep = filterCount - 1
            val notLast = i < lastStep
            //缓存当前的帧缓冲
            if (notLast) {
                mFrameBuffers?.let {
                    // Steps alternate between slots 0 and 1, so each step reads the slot the
                    // previous step wrote and never samples its own target. With three filters,
                    // step 0 writes slot 0, step 1 reads tex0 and writes slot 1, and step 2 reads
                    // tex1 and draws to the default framebuffer.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, it[i % 2])
                }
            }
            //过滤器真正的颜色的chain方法
            var filter = mMergedFilters[i]
            // Only odd steps can flip, matching the false mIsCoordFlip that updateMergedFilters
            // gives odd indices. The flag is read from the merged filter before any swap below,
            // and only the middle branch uses it.
            val needFlip = i % 2 != 0 && filter.isNeedFixFlip()
            // 判断filter的draw时间
            if (!filter.isDrawTime(timestamp)) {
                // Outside its time clips the step still runs, but mOriginalFilter passes
                // previousTexture through, so the chain keeps its slot order.
                filter = mOriginalFilter
            }

            when (i) {
                0 -> {
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                    // With one merged filter this is also the last step, and it draws to whatever
                    // framebuffer is bound. Only this step uses the caller's buffers, and here
                    // previousTexture equals textureId.
                    drawFilter(filter, textureId, previousTexture, vertexBuffer, textureBuffer, timestamp)
                }

                lastStep -> {
                    // 需要swap的奇数固定去画到 index=2的 frameBuffer上
                    if (i % 2 != 0) {
                        mFrameBuffers?.let {
                            //缓存当前的帧缓冲
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, it[2])
                        }
                        // 画到上一次的frameBuffer上
                        mOriginalFilter.draw(textureId, previousTexture, mGLVertexBuffer, mGLTextureBuffer, timestamp)
                        //取消缓存当前的帧缓冲
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                        //添加颜色
                        previousTexture = mFrameBufferTextures?.get(2) ?: previousTexture
                    }
                    // The previous step rebound framebuffer 0, so the final filter renders into
                    // the default framebuffer.
                    drawFilter(filter, textureId, previousTexture, mGLVertexBuffer, mGLTextureBuffer, timestamp)
                }

                else -> {
                    // 处理 当前filter走flip标志时，采用的方式是 如果当前是奇数，先到 index=2的frameBuffer中重绘一次chain
                    if (needFlip) {
                        // Example for step 1 with flip: tex0 is copied to slot 2, the filter reads
                        // tex2 and writes slot 1, then tex1 is copied back to slot 2, so step 2
                        // reads tex2. Slot 2 is never the target while it is being sampled.
                        mFrameBuffers?.let {
                            //缓存当前的帧缓冲
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, it[2])
                        }
                        // 画到上一次的frameBuffer上
                        mOriginalFilter.draw(textureId, previousTexture, mGLVertexBuffer, mGLTextureBuffer, timestamp)
                        //取消缓存当前的帧缓冲
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                        //添加颜色
                        previousTexture = mFrameBufferTextures?.get(2) ?: previousTexture
                        //缓存当前的帧缓冲
                        mFrameBuffers?.let {
                            // The copy pass left framebuffer 0 bound, so this step's own slot must
                            // be rebound before the clear; otherwise the filter would draw to the
                            // default framebuffer.
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, it[i % 2])
                        }
                    }
                    // 保证每层frame都是干净的
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                    drawFilter(filter, textureId, previousTexture, mGLVertexBuffer, mGLTextureBuffer, timestamp)


                    // 执行了一次chain，把绘制一次index=2画的东西绘制上来
                    if (needFlip) {
                        // 当前层是 奇数
                        previousTexture = mFrameBufferTextures?.get(i % 2) ?: previousTexture
                        // Slot 2 can be overwritten here because the filter has already consumed
                        // its earlier contents.
                        mFrameBuffers?.let {
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, it[2])
                        }
                        // 画到 index=2 的frameBuffer上
                        mOriginalFilter.draw(textureId, previousTexture, mGLVertexBuffer, mGLTextureBuffer, timestamp)
                        //取消缓存当前的帧缓冲
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

                        previousTexture = mFrameBufferTextures?.get(2) ?: previousTexture
                    }
                }
            }

           // After a flip, previousTexture already points at slot 2, so the needFlip branch below
           // only repeats that assignment.
           if(notLast){
               //取消缓存当前的帧缓冲
               GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
               if(needFlip){
                   previousTexture = mFrameBufferTextures?.get(2) ?: previousTexture
               }else{
                   previousTexture = mFrameBufferTextures?.get(i % 2) ?: previousTexture
               }
           }

        }
    }

    /**
     * 绘制真正的颜色过滤器
     * 需要时先画一个原始纹理
     */
    private fun drawFilter(filter: ArtGPUImageFilter,
                           textureId: Int,
                           previousTexture: Int,
                           vertexBuffer: FloatBuffer?,
                           textureBuffer: FloatBuffer?,
                           timestamp: Long) {
        // The background pass and the filter share the same target and inputs, so the filter draws
        // over an unfiltered copy of previousTexture.
        if (filter.isDrawBg()) {
            mOriginalFilter.draw(textureId, previousTexture, vertexBuffer, textureBuffer, timestamp)
        }
        filter.draw(textureId, previousTexture, vertexBuffer, textureBuffer, timestamp)
    }

    /**
     * This needs a current GL context and the output size. With zero or one merged filter it only
     * releases the old buffers and makes none, which leaves both arrays null.
     */
    private fun updateFrameBuffer() {
        //释放上次生成的frameBuffer
        if (mFrameBuffers != null) {
            destroyFrameBuffers()
        }

        if (mMergedFilters.size > 1) {
            //创建frameBuffer
            mFrameBuffers = IntArray(3)
            mFrameBufferTextures = IntArray(3)
            // Three slots are made: two for alternating steps and one for copy passes.
            for (i in 0..2) {
                //创建第i个frameBuffer
                GLES20.glGenFramebuffers(1, mFrameBuffers, i)
                //生成纹理
                GLES20.glGenTextures(1, mFrameBufferTextures, i)
                //绑定生成的纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameBufferTextures!![i])
                //创建一个空的2D纹理
                GLES20.glTexImage2D(
                        GLES20.GL_TEXTURE_2D,
                        0,
                        GLES20.GL_RGBA,
                        mOutputWidth,
                        mOutputHeight,
                        0,
                        GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE,
                        null)
                // In GLES 2.0, a texture with only level 0, possibly of non-power-of-two size, is
                // complete only with a non-mipmap min filter and CLAMP_TO_EDGE wrapping, so these
                // settings keep it sampleable.
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
                // 绑定frameBuffer
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers!![i])
                //将纹理绑定到frameBuffer供使用
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFrameBufferTextures!![i], 0)
                //取消绑定纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                //取消绑定frameBuffer
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            } // for
        }
    }

    // 重新合并过滤器列表
    @Synchronized
    private fun updateMergedFilters() {
        if (mFilters.isEmpty()) {
            mMergedFilters.clear()
            return
        }
        mMergedFilters.clear()
        for (filter in mFilters) {
            // Nested groups are flattened recursively, so only leaf filters end up in the merged
            // list. The child group's own flags are overwritten by the loop below, and empty
            // children add nothing.
            if (filter is ArtGPUImageFilterGroup) {
                filter.updateMergedFilters()
                val childFilters = filter.mMergedFilters
                if (childFilters.isEmpty()) continue
                mMergedFilters.addAll(childFilters)
            } else {
                mMergedFilters.add(filter)
            }
        }
        // 重新合并一次之后，需要确定好每个过滤器是否需要走flip
        for (i in mMergedFilters.indices) {
            val filter = mMergedFilters[i]
            // Even indices get true and odd indices false, so indices 0,1,2,3 get
            // true,false,true,false. A filter listed twice keeps the flag of its later index.
            filter.mIsCoordFlip = (i == 0 || i % 2 == 0)
        }
    }

    /**
     * 添加一个过滤器
     */
    @Synchronized
    fun addFilter(filter: ArtGPUImageFilter?) {
        filter ?: return
        // Only the lists change here; no init, size or framebuffer call is made. dispatchDraw
        // creates the buffers on the next frame if a size is known.
        mFilters.add(filter)
        updateMergedFilters()
    }

    /**
     * 添加一组过滤器
     */
    @Synchronized
    fun addFilter(filterList: List<ArtGPUImageFilter>?) {
        if (filterList.isNullOrEmpty()) {
            return
        }
        mFilters.addAll(filterList)
        updateMergedFilters()
    }

    /**
     * 移除 [filter]
     */
    @Synchronized
    fun removeFilter(filter: ArtGPUImageFilter?): Boolean {
        filter ?: return false
        // ArrayList.remove drops only the first occurrence, and the merged list is rebuilt even
        // when nothing matched.
        val result = mFilters.remove(filter)
        updateMergedFilters()
        return result
    }

    /**
     * 移除所有 [filterList]
     */
    @Synchronized
    fun removeFilter(filterList: List<ArtGPUImageFilter>?): Boolean {
        if (filterList.isNullOrEmpty()) {
            return false
        }
        // removeAll drops every occurrence of each listed filter and returns true if anything
        // changed.
        val result = mFilters.removeAll(filterList)
        updateMergedFilters()
        return result
    }

    /**
     * 替换 [oldFilter] 为 [newFilter]
     * 如果存在多个, 只替换第一个
     */
    @Synchronized
    fun replaceFilter(oldFilter: ArtGPUImageFilter?, newFilter: ArtGPUImageFilter?): Boolean {
        if (oldFilter == null
                || newFilter == null) {
            return false
        }
        var result = false
        val index = mFilters.indexOf(oldFilter)

        if (index != -1) {
            // remove takes out the first occurrence, which is the one at index, so newFilter takes
            // over that position.
            mFilters.remove(oldFilter)
            mFilters.add(index, newFilter)
            result = true
        } else {
            for (filter in mFilters) {
                // Nested groups are searched in order until one of them had a match.
                if (filter is ArtGPUImageFilterGroup && filter.replaceFilter(oldFilter, newFilter)) {
                    result = true
                    break
                }
            }
        }

        // The merged list and its flip flags are rebuilt, for a direct or a nested replace.
        updateMergedFilters()
        return result
    }

    /**
     * 移除所有过滤器
     */
    @Synchronized
    fun resetFilter() {
        // Both lists are cleared directly; the filters are not destroyed, and any existing
        // framebuffers stay allocated.
        mFilters.clear()
        mMergedFilters.clear()
    }

    override fun draw(textureId: Int, vertexBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, timestamp: Long) {
        // 进行绘制
        this.dispatchDraw(textureId, vertexBuffer, textureBuffer, timestamp)
    }

    override fun addTimeClip(startMillis: Long, endMillis: Long) {
        // Time clips go to the merged leaf filters, so they reach filters inside nested groups;
        // filters added later do not receive them.
        mMergedFilters.forEach {
            it.addTimeClip(startMillis, endMillis)
        }
    }

    override fun addTimeClip(timeClip: Pair<Long, Long>) {
        mMergedFilters.forEach {
            it.addTimeClip(timeClip)
        }
    }

    override fun setTimeClips(timeClips: List<Pair<Long, Long>>) {
        mMergedFilters.forEach {
            it.setTimeClips(timeClips)
        }
    }


    override fun onOutputSizeChanged(width: Int, height: Int) {
        // Direct children get the new size, and nested groups pass it on through this same
        // override.
        super.onOutputSizeChanged(width, height)

        for (i in 0 until mFilters.size) {
            mFilters[i].onOutputSizeChanged(width, height)
        }

        mOriginalFilter.onOutputSizeChanged(width, height)

        // The buffer count is decided by the current merged list. Filters added after this call
        // get their buffers made at the next draw.
        updateFrameBuffer()

    }

    // 初始化子过滤器及GL相关资源
    override fun onInit() {
        super.onInit()

        for (filter in mFilters) {
            // Only direct children are initialised here. mOriginalFilter, which serves as the
            // pass-through and copy filter, is initialised after the merge.
            filter.init()
        }

        // 初始化了合并的过滤器
        this.updateMergedFilters()

        mOriginalFilter.init()

    }

    // 进行释放，内部需要调用glDelete相关函数
    override fun onDestroy() {
        // Framebuffers are released first, then the direct children and mOriginalFilter; the
        // filter lists themselves are kept.
        destroyFrameBuffers()
        for (filter in mFilters) {
            filter.destroy()
        }
        mOriginalFilter.destroy()
        super.onDestroy()
    }

    override fun setIntensity(intensity: Float) {
        super.setIntensity(intensity)

        // Intensity reaches the direct children, and nested groups pass it on through this same
        // override.
        for (filter in mFilters) {
            filter.setIntensity(intensity)
        }
    }
}
