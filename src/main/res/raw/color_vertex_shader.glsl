// Flat-colour quad: positions in view pixels (y up), uMatrix applied in pixel space.
uniform mat4 uMatrix;
uniform vec2 uSize;
attribute vec4 aPosition;

void main() {
    vec4 p = uMatrix * vec4(aPosition.xy, 0.0, 1.0);
    gl_Position = vec4(p.xy / uSize * 2.0 - 1.0, 0.0, 1.0);
}
