// Brownish: warm brown old-photo tone
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const vec3 W = vec3(0.299, 0.587, 0.114);
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    float l = dot(c.rgb, W);
    gl_FragColor = vec4(mix(c.rgb, vec3(l * 0.9, l * 0.65, l * 0.4), 0.7) + vec3(0.06, 0.03, 0.0), c.a);
}
