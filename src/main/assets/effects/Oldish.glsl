// Oldish: faded yellowed old-photo look
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const vec3 W = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    float l = dot(c.rgb, W);
    gl_FragColor = vec4(mix(vec3(l) * vec3(1.0, 0.9, 0.7), vec3(0.85, 0.8, 0.65), 0.25), c.a);
}
