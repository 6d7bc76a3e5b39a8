// Saturation: raises colour saturation
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const vec3 W = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(clamp(mix(vec3(dot(c.rgb, W)), c.rgb, 1.6), 0.0, 1.0), c.a);
}
