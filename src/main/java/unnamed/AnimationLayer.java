package unnamed;

import com.prirotor.kjava.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Draws one sprite at up to pointCount screen points.
 */
public final class AnimationLayer
{

    public AnimationLayer(int animId, int pointCount)
    {
        // Points start at 0, and paint skips any point with a zero coordinate, so unset slots draw
        // nothing.
        xs = new int[pointCount];
        ys = new int[pointCount];
        sprite = GameCanvas.resource.loadSprite(String.valueOf(animId));
        // fall back to animation 10 when the requested one has no usable first frame
        if(sprite == null || sprite.frames == null || sprite.frames[0] == null || sprite.frames[0][0] == null || sprite.frames[0][0].image == null)
            sprite = GameCanvas.resource.loadSprite(String.valueOf(10));
    }

    public final void setPoint(int idx, int screenX, int screenY)
    {
        // idx must be below the pointCount given at construction.
        xs[idx] = screenX;
        ys[idx] = screenY;
    }

    public final void paint(Graphics g, Painter painter, int targetX, int targetY)
    {
        if(sprite == null)
        {
            return;
        } else
        {
            for(int i = 0; i < xs.length; i++)
            {
                // A point on the x = 0 or y = 0 line is never drawn.
                if(xs[i] == 0 || ys[i] == 0)
                    continue;
                painter.drawSprite(g, sprite, null, 0, 0, xs[i], ys[i], 20, 0);
            }

            return;
        }
    }

    public Sprite sprite;
    public int xs[];
    public int ys[];
}
