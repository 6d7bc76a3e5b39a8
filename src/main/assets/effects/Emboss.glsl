// Emboss: grey relief from the neighbour difference
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const vec3 W = vec3(0.299, 0.587, 0.114);
const float S = 1.0 / 512.0;
void main() {
    vec4 a = texture2D(u_texture, v_texCoords - vec2(S, S));
    vec4 b = texture2D(u_texture, v_texCoords + vec2(S, S));
    gl_FragColor = vec4(vec3(0.5 + dot(a.rgb - b.rgb, W) * 2.0), 1.0);
}
