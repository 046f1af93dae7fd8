/*
 * Simulates the child views as physical bodies. After layout, BallView builds a JBox2D world with
 * downward gravity and four static walls just outside the view's bounds. It gives each laid-out
 * child a dynamic body at a random x. Each onDraw steps the world by 1/60 s, moves and rotates the
 * children to their bodies, and invalidates the group so another frame is drawn, which keeps the
 * loop going while running is true. The host can push the balls with rockBallByImpulse and pause
 * or resume with onStop and onStart.
 */
package com.talrator.channel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrator.channel.R;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.Random;

/**
 * A ball pool: every child view becomes a JBox2D body (a circle when tagged R.id.circle_tag) that
 * falls, bounces off the view's bounds and is moved along with it on every frame.
 */
public class PoolBallView extends FrameLayout {
    private final BallView ballView;

    public PoolBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this call the simulation would never
        // step.
        setWillNotDraw(false);
        ballView = new BallView(this);
    }

    public BallView getBallView() {
        return ballView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs after every layout, so children added later also get bodies; children already
        // tagged are skipped.
        ballView.createBodies();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ballView.step();
    }

    /**
     * The physics world of the pool; each child keeps its body under R.id.body_tag.
     */
    public static class BallView {
        /**
         * Converts between screen pixels and world metres: for example, a 100 px child is 2 m wide
         * in the world.
         */
        private static final float RATIO = 50f; // pixels per metre
        private final ViewGroup group;
        private final Random random = new Random();
        private World world;
        /**
         * The simulation starts unpaused; onStop and onStart toggle it.
         */
        private boolean running = true;

        BallView(ViewGroup group) {
            this.group = group;
        }

        void createBodies() {
            int width = group.getWidth();
            if (world == null) {
                // A zero width means the group has not been measured yet. Returning keeps world
                // null, so a later layout builds it.
                if (width == 0) return;
                // Gravity is 10 m/s² along positive y, which points down on screen.
                world = new World(new Vec2(0, 10));
                float w = width / RATIO, h = group.getHeight() / RATIO;
                // Each wall is 1 m thick and centred half a metre outside an edge, so its inner
                // face lies on that edge. For example, width 500 px gives w = 10 m, and the top
                // wall centred at (5, -0.5) spans y from -1 to 0.
                wall(w / 2, -0.5f, w / 2, 0.5f);
                wall(w / 2, h + 0.5f, w / 2, 0.5f);
                wall(-0.5f, h / 2, 0.5f, h / 2);
                wall(w + 0.5f, h / 2, 0.5f, h / 2);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Children that already have a body, or are not laid out yet (width 0), are
                // skipped; the unlaid ones are picked up on a later layout.
                if (child.getTag(R.id.body_tag) != null || child.getWidth() == 0) continue;
                BodyDef def = new BodyDef();
                def.type = BodyType.DYNAMIC;
                // x is a random left edge in [0, width - childWidth) plus half the child's width.
                // Math.max(1, …) keeps nextInt's bound positive when the child is as wide as the
                // group or wider. Example: group 500 px and child 100 px give a centre between 50
                // and 449 px, which is 1 to 8.98 m. y keeps the child's laid-out vertical centre.
                def.position.set((random.nextInt(Math.max(1, width - child.getWidth())) + child.getWidth() / 2f) / RATIO,
                        (child.getTop() + child.getHeight() / 2f) / RATIO);
                FixtureDef fixture = new FixtureDef();
                // A missing tag is null, and Boolean.TRUE.equals(null) is false, so untagged
                // children become boxes.
                if (Boolean.TRUE.equals(child.getTag(R.id.circle_tag))) {
                    fixture.shape = new CircleShape();
                    fixture.shape.setRadius(child.getWidth() / 2f / RATIO);
                } else {
                    PolygonShape box = new PolygonShape();
                    box.setAsBox(child.getWidth() / 2f / RATIO, child.getHeight() / 2f / RATIO);
                    fixture.shape = box;
                }
                fixture.density = 1f;
                fixture.friction = 0.3f;
                // A restitution of 0.5 makes a ball bounce back with about half its impact speed.
                fixture.restitution = 0.5f;
                Body body = world.createBody(def);
                body.createFixture(fixture);
                // The tag marks the child as handled for createBodies and links it to its body for
                // step and rockBallByImpulse.
                child.setTag(R.id.body_tag, body);
            }
            group.invalidate();
        }

        private void wall(float x, float y, float halfWidth, float halfHeight) {
            BodyDef def = new BodyDef();
            def.position.set(x, y);
            PolygonShape box = new PolygonShape();
            box.setAsBox(halfWidth, halfHeight);
            // The BodyDef type stays at JBox2D's static default, so with density 0 the walls never
            // move.
            world.createBody(def).createFixture(box, 0);
        }

        void step() {
            if (world == null || !running) return;
            // A fixed 1/60 s step, with 10 velocity and 10 position iterations, regardless of real
            // frame time, so simulated speed follows the frame rate.
            world.step(1 / 60f, 10, 10);
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                Body body = (Body) child.getTag(R.id.body_tag);
                if (body == null) continue;
                // Converts the body centre in metres to the view's top-left in pixels. A body at
                // (3, 4) m with a 100 px child gives x 100 and y 150.
                child.setX(body.getPosition().x * RATIO - child.getWidth() / 2f);
                child.setY(body.getPosition().y * RATIO - child.getHeight() / 2f);
                child.setRotation((float) Math.toDegrees(body.getAngle()));
            }
            // This requests the next onDraw, which steps again. When running is false, step
            // returns before this call and the loop stops.
            group.invalidate();
        }

        /**
         * Pushes every ball by the same impulse (the phone's tilt).
         */
        public void rockBallByImpulse(int x, int y) {
            for (int i = 0; i < group.getChildCount(); i++) {
                Body body = (Body) group.getChildAt(i).getTag(R.id.body_tag);
                // Each impulse is applied at the body's position, the centre of its shape, so it
                // changes speed without adding spin. Children without bodies are skipped.
                if (body != null) body.applyLinearImpulse(new Vec2(x, y), body.getPosition());
            }
        }

        public void onStart() {
            running = true;
            // The invalidate restarts the frame loop that onStop let lapse.
            group.invalidate();
        }

        public void onStop() {
            // Stepping stops at the next frame. Bodies keep their positions and velocities, and
            // resume from them after onStart.
            running = false;
        }
    }
}
