// Sepia: classic sepia tone
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const vec3 W = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    float l = dot(c.rgb, W);
    gl_FragColor = vec4(vec3(l * 1.07, l * 0.74, l * 0.43), c.a);
}
