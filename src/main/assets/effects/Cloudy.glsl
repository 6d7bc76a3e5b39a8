// Cloudy: washes the image toward light gray
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(mix(c.rgb, vec3(0.8), 0.4), c.a);
}
