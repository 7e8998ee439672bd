/*
 * Holds a loaded model's graph, session and MetaGraphDef bytes, and is created only by the native
 * load through fromHandles. loadBundle forwards the export directory and tags with a null config.
 * The static block runs TensorFlow.init before any of this.
 */
package com.torrorex.sdkguide;

/**
 * 包含模型图表和与该模型关联的会话的容器。
 *
 *<p>注意：SavedModelBundle实例维护本机资源，因此使用后应立即关闭。
 */
public class SavedModelBundle implements AutoCloseable {

    static {
        TensorFlow.init();
    }



    public static SavedModelBundle loadBundle(String exportDir, String... tags) {
        return load(exportDir, tags, null);
    }


    /**返回加载的SavedModel的MetaGraphDef协议缓冲区。*/
    public byte[] getMetaGraphDef() {
        // Returns the stored array itself, so changes made by a caller show in later calls.
        return metaGraphDef;
    }

    /** 返回包含从SavedModel变量加载的状态的图形。
     *
     * <p><b>注意:</b>返回的图形归包管理，在包关闭时一并关闭。
     */
    public Graph getGraph() {
        return graph;
    }

    /** 返回会话以在模型图形中执行图形和恢复权重。 */
    public Session getSession() {
        return session;
    }

    /**
     * 释放此模型中的随附本机资源。
     */
    @Override
    public void close() {
        // The session is closed before the graph because fromHandles built it on that graph.
        session.close();
        graph.close();
    }

    private final byte[] metaGraphDef;
    private final Graph graph;
    private final Session session;

    private SavedModelBundle(Graph graph, Session session, byte[] metaGraphDef) {
        this.graph = graph;
        this.session = session;
        this.metaGraphDef = metaGraphDef;
    }

    /*由本机加载代码根据图和会话句柄创建实例*/
    private static SavedModelBundle fromHandles(
            long graphHandle, long sessionHandle, byte[] metaGraphDef) {
        Graph graph = new Graph(graphHandle);
        Session session = new Session(graph, sessionHandle);
        return new SavedModelBundle(graph, session, metaGraphDef);
    }

    private static native SavedModelBundle load(String exportDir, String[] tags, byte[] config);
}
