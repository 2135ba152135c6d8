// Stand-in for Minecraft 1.20.1's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.*;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z); // vertex
    VertexConsumer m_85950_(float r, float g, float b, float a); // color
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z); // normal
    void m_5752_(); // endVertex
}
