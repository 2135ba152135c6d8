// Stand-in for Minecraft 1.20.1's PoseStack: a stack of position and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import org.joml.*;

public class PoseStack {
    private final ArrayDeque<Pose> poses = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void m_85836_() { poses.addLast(new Pose(new Matrix4f(m_85850_().pose), new Matrix3f(m_85850_().normal))); } // pushPose
    public void m_85849_() { poses.removeLast(); } // popPose
    public Pose m_85850_() { return poses.getLast(); } // last
    public void m_85837_(double x, double y, double z) { m_85850_().pose.translate((float) x, (float) y, (float) z); } // translate
    public void m_85841_(float x, float y, float z) { m_85850_().pose.scale(x, y, z); } // scale (callers scale evenly: normals kept)

    public record Pose(Matrix4f pose, Matrix3f normal) {
        public Matrix4f m_252922_() { return pose; } // pose
        public Matrix3f m_252943_() { return normal; } // normal
    }
}
